/*
 * Builds the login screen. It inflates the layout once and reuses it on later view creations. It
 * hands the sign-in provider buttons, the anonymous button and the server spinner to the hosting
 * activity, which wires them up. Its own listener goes only on the email button, and tapping it
 * swaps in an email login fragment.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.util.NoContextException;

public class LoginFragment extends StatusFragmentBase {

    private View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle bundle) {
        // The inflated tree is cached in a field, so a recreated view reuses the same widgets and
        // the wiring below is applied to them again.
        if(this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_login, container, false);
        }
        try {
            final View facebookLoginView = this.view.findViewById(R.id.facebookLoginButton);
            final View googleSignInButton = this.view.findViewById(R.id.googleSignInButton);
            final View serversSpinner = this.view.findViewById(R.id.serversSpinner);
            final View twitterLoginView = this.view.findViewById(R.id.twitterLoginButton);
            final View linkedInLoginView = this.view.findViewById(R.id.linkedInLoginButton);
            final View emailLoginButton = this.view.findViewById(R.id.emailLoginButton);
            final View anonymousButton = this.view.findViewById(R.id.anonymousLoginButton);

            // The email button is not passed to the activity. If the activity cannot be reached,
            // NoContextException skips the email listener and showMain, and the cached view is
            // still returned.
            getProfilesActivity().setupLogin(
                    facebookLoginView,
                    googleSignInButton,
                    serversSpinner,
                    twitterLoginView,
                    linkedInLoginView,
                    anonymousButton);
            emailLoginButton.setOnClickListener(emailClickListener);

            showMain(view);
        } catch (NoContextException exception) {
            exception.printStackTrace();
        }
        return this.view;
    }

    /**
     * Held in a field so the same listener instance is reattached each time the view is created.
     */
    private final View.OnClickListener emailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final EmailLoginFragment emailLoginFragment = new EmailLoginFragment();
            changeFragment(emailLoginFragment);
        }
    };

}
