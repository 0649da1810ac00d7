/*
 * Receives push messages and forwards their data to the app's event handler. It also makes sure
 * the friend-request notification channel exists before any message is handled. The channel is
 * created in onCreate, which runs before the service gets messages, so notifications posted to
 * that channel ID on Android O and later have a channel to go to.
 */
package nl.dorritro.profiles.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import nl.dorritro.profiles.ProfilesApp;
import nl.dorritro.profiles.R;
import nl.dorritro.profiles.handlers.EventHandler;

public class FirebaseMessageService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessageService";

    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        createChannel();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Missing data entries come back as null and are passed on unchanged, and the handler
        // receives the raw JSON text of body.
        String eventJson = message.getData().get("body");
        String profileKey = message.getData().get("profileKey");
        getApp().getEventHandler().publishEvent(this, profileKey, eventJson);
    }

    private ProfilesApp getApp() {
        return (ProfilesApp) getApplication();
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getApp().getString(R.string.friendRequests);
            NotificationChannel channel = new NotificationChannel(EventHandler.CHANNEL_FRIEND_REQUESTS, name, NotificationManager.IMPORTANCE_DEFAULT);
            getManager().createNotificationChannel(channel);
        }
    }

    private NotificationManager getManager() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        return notificationManager;
    }
}
