package nl.dorritro.profiles.itf;

import androidx.fragment.app.FragmentActivity;

import nl.dorritro.profiles.client.Restartable;
import nl.dorritro.profiles.fragments.StatusFragment;

/**
 * App-level hooks for authentication status, token handling and showing the login screen.
 */
public interface StatusApp {
    /**
     * Drops the stored token; the reason only goes to the log.
     */
    void clearToken(String reason);

    boolean requiresAuth();

    boolean isDebugOrAdmin();

    void showLoginActivity(FragmentActivity activity);

    void sendToken(Restartable restartable, StatusFragment statusFragment);
}
