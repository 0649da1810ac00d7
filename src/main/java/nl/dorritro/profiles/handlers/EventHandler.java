/*
 * Stores incoming events per profile and turns friend invitations into system notifications.
 * publishEvent parses the event JSON, stores it if new, treats it as unprocessed again when its
 * timestamp changed, and handles it unless it was already processed. checkEvents replays stored
 * unprocessed events. An invite is handled only for the last used profile: the sender's picture is
 * fetched, and when it arrives a notification opening the main activity with the invite key is
 * posted and the event is marked processed. An event whose picture fails to load stays unprocessed
 * for checkEvents.
 */
package nl.dorritro.profiles.handlers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import java.util.List;

import nl.dorritro.profiles.ProfilesApp;
import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.Restartable;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.db.models.Event;
import nl.dorritro.profiles.util.Constants;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.enums.JsonEventType;
import nl.dordalix.exception.JsonException;
import nl.dordalix.models.JsonEvent;
import nl.dordalix.models.JsonItem;
import nl.dordalix.models.JsonProfile;

public class EventHandler {
    /**
     * Notifications are posted on this channel id.
     */
    public static final String CHANNEL_FRIEND_REQUESTS = "FriendRequests";

    /* Static Helper Objects */
    public static final Gson GSON = new Gson();

    /* Dependencies */
    private ProfilesApp app;

    public EventHandler(ProfilesApp app) {
        this.app = app;
    }

    /**
     * Each stored event is rebuilt from its saved item JSON and its stored type value. This parse
     * sits outside handleEvent's try, so bad stored JSON stops the loop.
     */
    public void checkEvents(Context ctx, String profileKey) {
        List<Event> events = app.getProfilesDB().getEvent().getUnprocessed(profileKey);
        for (Event event : events) {
            JsonItem item = GSON.fromJson(event.getItemJson(), JsonItem.class);
            handleEvent(ctx, profileKey, JsonEventType.fromDB(event.getType()), item);
        }
    }

    /**
     * Only INVITE has a case; any other type does nothing and stays unprocessed. Errors, including
     * a null type in the switch, are printed and swallowed, so one bad event does not stop
     * checkEvents.
     */
    private void handleEvent(Context ctx, String profileKey, JsonEventType type, JsonItem item) {
        try {
            switch (type) {
                case INVITE:
                    handleInvite(ctx, profileKey, item);
                    break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Invites without a profile, or for a profile other than the last used one, are dropped
     * without being marked processed.
     */
    private void handleInvite(Context ctx, String profileKey, JsonItem item) {
        JsonProfile profile = item.getProfile();
        if (!profileKey.equals(app.getProfile().getLastProfileKey()) || profile == null) {
            return;
        }
        app.getImageClient().getPicture(app, profile.getProfileKey(), new ResultHandler<Bitmap>() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // Checked again because the active profile can change while the picture loads.
                if (!profileKey.equals(app.getProfile().getLastProfileKey()) || profile == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(Constants.EXTRA_INVITE, profile.getProfileKey());
                sendNotification(ctx,
                        app.getTextProvider().getNewFriendRequest(),
                        app.getTextProvider().getNameWantsToBeFriendsOnAppName(profile.getName()),
                        bitmap,
                        bundle);
                // Marked only after the notification is posted, so the same invite does not notify
                // again unless its timestamp changes.
                app.getProfilesDB().getEvent().setProcessed(profileKey, JsonEventType.INVITE.getDB(), profile.getProfileKey(), true);
            }

            @Override
            public void onMoved(WebResponse webResponse) {
            }
        }, imageErrorHandler);
    }

    /**
     * Stores an incoming event and handles it unless it was already processed.
     * @param context
     * @param profileKey
     * @param eventJson
     */
    public void publishEvent(Context context, String profileKey, String eventJson) {
        JsonEvent jsonEvent = GSON.fromJson(eventJson, JsonEvent.class);
        // insertIgnore keeps any existing row as it was, so the row read back holds the stored
        // timestamp and processed flag, not the incoming ones.
        Event event = storeEvent(profileKey, jsonEvent);
        Event eventDB = app.getProfilesDB().getEvent().get(event);
        //handle updated events
        if (!event.getTs().equals(eventDB.getTs())) {
            app.getProfilesDB().getEvent().updateTsProcessed(event);
            eventDB.setProcessed(false);
        }
        if (eventDB.getProcessed()) {
            return;
        }
        handleEvent(context, profileKey, jsonEvent.getType(), jsonEvent.getItem());
    }

    /**
     * Returns the in-memory event built from the incoming JSON, which may differ from a row that
     * already existed.
     */
    private Event storeEvent(String profileKey, JsonEvent jsonEvent) {
        Event event = new Event();
        event.setProfileKey(profileKey);
        event.setType(jsonEvent.getType().getDB());
        event.setItemKey(jsonEvent.getItem().getItemKey());
        event.setItemJson(GSON.toJson(jsonEvent.getItem()));
        event.setTs(jsonEvent.getTs());
        event.setProcessed(false);
        app.getProfilesDB().getEvent().insertIgnore(event);
        return event;
    }

    /**
     * Every callback is empty, so failed picture loads are dropped without a retry or a message.
     */
    private final ErrorHandler imageErrorHandler = new ErrorHandler() {
        @Override
        public void onRestart() {

        }

        @Override
        public void onException(String message, Exception e, Restartable restartable) {

        }

        @Override
        public void onJsonException(JsonException jsonException, Restartable restartable) {

        }
    };

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a running main activity by clearing the activities above it.
     * FLAG_ONE_SHOT lets the pending intent fire only once. Auto-cancel removes the notification
     * when it is tapped.
     */
    private void sendNotification(Context context, String title, String message, Bitmap avatar, Bundle bundle) {
        Intent intent = new Intent(context, app.getMainActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        // Request code and notification id are always 0, so a new invite replaces the previous
        // notification and its pending intent, extras included.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, CHANNEL_FRIEND_REQUESTS)
                        .setLargeIcon(avatar)
                        .setSmallIcon(R.drawable.ic_app_icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
