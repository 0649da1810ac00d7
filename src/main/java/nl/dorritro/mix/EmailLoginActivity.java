/*
 * Email login screen that mounts EmailLoginFragment in the shared single-fragment layout, then
 * loads or hides the ad banner according to the profile.
 */
package nl.dorritro.mix;

import android.os.Bundle;

import nl.dorritro.profiles.fragments.EmailLoginFragment;

public class EmailLoginActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        changeFragment(new EmailLoginFragment());
        checkAds();
    }
}
