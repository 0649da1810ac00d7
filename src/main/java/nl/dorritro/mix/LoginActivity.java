/*
 * Login screen that always hides the ad banner, whatever the profile says, and mounts
 * LoginFragment in the shared single-fragment layout.
 */
package nl.dorritro.mix;

import android.os.Bundle;

import nl.dorritro.profiles.fragments.LoginFragment;

public class LoginActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        hideAds();
        changeFragment(new LoginFragment());
    }
}
