/*
 * Posts a notification from a received broadcast's extras. The id both keys the notification and
 * serves as the content intent's request code, and falls back to 0 when the sender gave none.
 */
package com.galvotor.himo2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the notification under "notification_id" with the text "message"; tapping it opens the app.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra("notification_id", 0);
		// Using id as the request code gives each id its own PendingIntent; FLAG_UPDATE_CURRENT
		// refreshes an existing one with the same id.
		PendingIntent open = PendingIntent.getActivity(context, id, new Intent(context, AppActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.notification_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again under the same id replaces a notification that is still shown.
		manager.notify(id, notification);
	}
}
