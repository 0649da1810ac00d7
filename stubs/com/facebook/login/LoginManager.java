/*
 * Stand-in for com.facebook.login.LoginManager (facebook-login). The served Facebook SDK refuses to
 * start without a Facebook app id, which is not made here. Nobody is ever signed in through it:
 * logOut has nothing to clear and logIn fails with a FacebookException.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always throws; the SDK starts Facebook login.
     */
    public void logIn(Activity activity, Collection<String> permissions) {
        throw new FacebookException("Facebook sign-in is not available here");
    }

    public void logOut() {
        // Nothing is signed in, so there is nothing to clear.
    }
}
