/*
 * Stand-in for com.google.firebase.FirebaseApp (firebase-common). The served SDK cannot start
 * without a Firebase project's keys (google-services values), which are not made here. This one
 * only remembers the application context for FirebaseInstanceId; nothing is sent anywhere.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * The latest call wins, so a new Application (as in each Robolectric test) replaces the old one.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Replaces any earlier instance, while the real call keeps and returns the default app
        // that already exists.
        instance = new FirebaseApp(applicationContext != null ? applicationContext : context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process."
                    + " Call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
