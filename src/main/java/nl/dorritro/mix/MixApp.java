package nl.dorritro.mix;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import nl.dorritro.profiles.ProfilesApp;

/**
 * The mix apps: the channel to mix comes from getSearchName, MainActivity is the entry screen and
 * LoginActivity the login screen.
 */
public abstract class MixApp extends ProfilesApp
{
    /**
     * Name of the mix channel that the mix tab plays.
     */
    public abstract String getSearchName();

    @Override
    public Class<?> getMainActivity()
    {
        return MainActivity.class;
    }

    /**
     * The calling activity stays; it is finished by the caller where needed.
     */
    @Override
    public void showLoginActivity(FragmentActivity activity)
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        // As showRegisterActivity: an open login screen is brought back instead of stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
