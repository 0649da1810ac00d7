/*
 * Settings screen that mounts SettingsFragment in the shared single-fragment layout, then loads or
 * hides the ad banner according to the profile.
 */
package nl.dorritro.mix;

import android.os.Bundle;

import androidx.annotation.Nullable;

import nl.dorritro.profiles.fragments.SettingsFragment;

public class SettingsActivity extends FragmentActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        changeFragment(new SettingsFragment());
        checkAds();
    }
}
