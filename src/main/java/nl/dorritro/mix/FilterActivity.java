/*
 * Filter screen that mounts FilterFragment in the shared single-fragment layout, then loads or
 * hides the ad banner according to the profile.
 */
package nl.dorritro.mix;

import android.os.Bundle;

import nl.dorritro.mix.fragments.FilterFragment;

public class FilterActivity extends FragmentActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        changeFragment(new FilterFragment());

        checkAds();
    }
}
