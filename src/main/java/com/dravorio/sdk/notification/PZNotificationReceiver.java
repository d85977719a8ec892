/*
 * Rebuilds and posts a notification from the extras PZNotification stored when its alarm broadcast
 * arrives. Without an icon URL it posts on the receiver's own thread; with one it calls goAsync,
 * downloads the bitmap on the shared pool with 5-second timeouts, posts, and only then finishes
 * the pending result, keeping the broadcast open until the notification is out. The request code
 * in the extras becomes both the notification id and the tap intent's request code.
 */
package com.dravorio.sdk.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dravorio.sdk.R;
import com.dravorio.sdk.utils.PZUtils;
import com.dravorio.sdk.utils.ThreadPoolManager;

/**
 * Posts a local notification when its alarm fires; a tap opens the app's launch activity with the
 * message id and url as extras.
 */
public class PZNotificationReceiver extends BroadcastReceiver {
	/**
	 * Channel id for every notification posted here.
	 */
	static final String CHANNEL_ID = "pz_notification";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String iconUrl = intent.getStringExtra(PZNotification.EXTRA_ICON_URL);
		if (TextUtils.isEmpty(iconUrl)) {
			post(context, intent, null);
			return;
		}
		// goAsync keeps the broadcast alive after onReceive returns, until finish is called on the
		// worker thread.
		final PendingResult result = goAsync();
		ThreadPoolManager.EXECUTOR.execute(() -> {
			// returnBitMap gives null on failure, in which case the notification is posted without
			// a large icon.
			post(context, intent, PZUtils.returnBitMap(iconUrl, 5));
			result.finish();
		});
	}

	private static void post(Context context, Intent intent, Bitmap largeIcon) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists leaves its user settings as they are, so this
		// can run on every post.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
		String title = intent.getStringExtra(PZNotification.EXTRA_TITLE);
		String content = intent.getStringExtra(PZNotification.EXTRA_CONTENT);
		// Defaults to 0 if the extra is absent.
		int id = intent.getIntExtra(PZNotification.EXTRA_ID, 0);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Without a launch activity nothing is posted.
		if (launch == null) return;
		launch.putExtra(PZNotification.EXTRA_MESSAGE_ID, intent.getStringExtra(PZNotification.EXTRA_MESSAGE_ID))
				.putExtra(PZNotification.EXTRA_URL, intent.getStringExtra(PZNotification.EXTRA_URL));
		// Using id as the request code keeps each notification's tap intent and its message id and
		// url apart; a shared code with FLAG_UPDATE_CURRENT would overwrite earlier notifications'
		// extras.
		Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(content)
				.setAutoCancel(true).setLargeIcon(largeIcon)
				.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// The custom layout replaces the collapsed view, filled with the same title and content.
		if (intent.getBooleanExtra(PZNotification.EXTRA_CUSTOM, false)) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.pz_notification);
			views.setTextViewText(R.id.pz_notification_title, title);
			views.setTextViewText(R.id.pz_notification_content, content);
			builder.setCustomContentView(views);
		}
		// A notification with the same id replaces the earlier one; ids repeat once
		// cancelAllNotifications resets the counter.
		manager.notify(id, builder.build());
	}
}
