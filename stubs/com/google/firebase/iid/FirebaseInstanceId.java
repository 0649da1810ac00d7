/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid). The served SDK cannot
 * start without a Firebase project's keys, which are not made here. This one keeps one token per
 * install: a random string made on first use and kept in the app's SharedPreferences. Nothing is
 * registered or sent anywhere. The host issues a new token as the push service does when it
 * drops one: deleteInstanceId, then the next getToken makes a new one.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseInstanceId {
    private static final String PREFERENCES = "com.google.firebase.iid.stand_in";
    private static final String TOKEN = "token";

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /**
     * Needs FirebaseApp.initializeApp(Context) first, as the served SDK does.
     */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String token = preferences.getString(TOKEN, null);
            // The token is made at once here, while the real getToken can return null while a
            // token is fetched.
            if (token == null) {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
                preferences.edit().putString(TOKEN, token).commit();
            }
            return token;
        }
    }

    public void deleteInstanceId() {
        synchronized (FirebaseInstanceId.class) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(TOKEN).commit();
        }
    }
}
