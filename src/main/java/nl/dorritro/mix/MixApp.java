package nl.dorritro.mix;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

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
        // All mix apps share this entry screen; only getSearchName is left abstract here.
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

    /**
     * Hands the invite to Facebook with the app's invitation link; a FacebookException goes to the
     * calling screen.
     */
    @Override
    public void inviteFacebookFriends(Activity activity)
    {
        // The invitation link is read from the app's string resources each time the dialog opens.
        AppInviteDialog.show(activity, new AppInviteContent.Builder().setApplinkUrl(getString(R.string.invitation_link)).build());
    }
}
