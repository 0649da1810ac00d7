/*
 * Registration screen without ads. Leaving it with back also sets both parts of the profile token
 * to empty strings, after the superclass has handled back.
 */
package nl.dorritro.mix;

import android.os.Bundle;

import nl.dorritro.profiles.fragments.RegisterFragment;

public class RegisterActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        changeFragment(new RegisterFragment());
        hideAds();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        getApp().getProfile().setToken("", "");
    }
}
