/*
 * Playlist screen that mounts PlaylistFragment in the shared single-fragment layout, then loads or
 * hides the ad banner according to the profile.
 */
package nl.dorritro.mix;

import android.os.Bundle;

import nl.dorritro.profiles.fragments.PlaylistFragment;

public class PlaylistActivity extends FragmentActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        changeFragment(new PlaylistFragment());
        checkAds();
    }
}
