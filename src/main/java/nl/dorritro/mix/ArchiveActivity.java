/*
 * Archive screen that mounts ArchiveFragment in the shared single-fragment layout, then loads or
 * hides the ad banner according to the profile.
 */
package nl.dorritro.mix;

import android.os.Bundle;

import nl.dorritro.mix.fragments.ArchiveFragment;

public class ArchiveActivity extends FragmentActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        changeFragment(new ArchiveFragment());
        checkAds();
    }
}
