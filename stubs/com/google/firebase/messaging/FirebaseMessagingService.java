/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging). The
 * served SDK cannot start without a Firebase project's keys, which are not made here. This is a
 * plain Service: no push arrives by itself and nothing is sent anywhere; a host or test delivers a
 * push by creating the service and calling onMessageReceived, or a new token by calling onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
