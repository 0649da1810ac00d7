/*
 * Posts a single system notification that opens a given activity when tapped. It builds a one-shot
 * PendingIntent, then fills a NotificationCompat builder with title, text, default sound and
 * maximum priority. It picks a large icon and hands the built notification to NotificationManager.
 * On platforms with notification channels, the channel named by channelId must already exist for
 * the notification to show.
 */
package nl.dorritro.profiles.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import nl.dorritro.profiles.R;

public class NotificationUtil
{

	public static void sendNotification(Context context, Class<?> newActivity, String channelId, String title, String messageBody,Bitmap icon)
	{
		Intent intent = new Intent(context, newActivity);
		// CLEAR_TOP reuses an existing instance of the activity in the task and finishes the
		// activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With FLAG_ONE_SHOT, this pending intent can be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /*Request code*/, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


			//Notification info
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,channelId)
				.setSmallIcon(R.drawable.ic_notify)
				.setContentTitle(title)
				.setContentText(messageBody)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setDefaults(Notification.DEFAULT_ALL)
				.setPriority(NotificationCompat.PRIORITY_MAX)
				.setContentIntent(pendingIntent);

			// Uses the caller's bitmap when one is given; otherwise it decodes the app icon
			// resource on every call.
			if (icon!=null){
				notificationBuilder.setLargeIcon(icon);
			}else {
				notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app_icon));
			}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed ID 0 means each call replaces the notification shown before it instead of
		// adding another.
		notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
	}

}
