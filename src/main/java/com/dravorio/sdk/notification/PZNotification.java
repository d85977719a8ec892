/*
 * Schedules local notifications as one-shot or repeating RTC_WAKEUP alarms whose broadcasts carry
 * the message fields as extras for PZNotificationReceiver, and cancels those alarms by rebuilding
 * matching PendingIntents. A counter in private preferences hands out request codes; schedule and
 * cancelAllNotifications are synchronized on the class so reading and bumping that counter never
 * interleaves. Both need PZPlatform's activity as their context. The other methods wrap system
 * calls that clear posted notifications, report whether notifications are enabled and open the
 * app's notification settings.
 */
package com.dravorio.sdk.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.dravorio.sdk.PZPlatform;

/**
 * Local notifications: each display schedules an alarm for PZNotificationReceiver, which posts it.
 * The alarms' request codes are 0 to the count kept in the preferences, so they can be cancelled.
 */
public class PZNotification {
	/**
	 * Package-private keys that PZNotificationReceiver reads back; EXTRA_ID carries the request
	 * code, which the receiver also uses as the notification id.
	 */
	static final String EXTRA_MESSAGE_ID = "pz_message_id", EXTRA_TITLE = "pz_title", EXTRA_CONTENT = "pz_content",
			EXTRA_URL = "pz_url", EXTRA_ICON_URL = "pz_icon_url", EXTRA_CUSTOM = "pz_custom", EXTRA_ID = "pz_id";
	/**
	 * Preferences file and key holding the next free request code.
	 */
	private static final String PREFS = "com.dravorio.sdk.notification", PREF_COUNT = "count";

	/**
	 * fireTime is in seconds from now; a repeat interval of 0 makes a one-shot alarm.
	 */
	public static void displayLocalNotification(String messageId, String title, String content, String url, String iconUrl, int fireTime, boolean custom) {
		schedule(messageId, title, content, url, iconUrl, fireTime, 0, custom);
	}

	public static void displayLocalCustomNotification(String title, String content, String url, String iconUrl, int fireTime) {
		schedule("", title, content, url, iconUrl, fireTime, 0, true);
	}

	/**
	 * repeatInterval is in seconds; zero or less gives a one-shot alarm in schedule.
	 */
	public static void displayLocalRepeatNotification(String title, String content, String url, String iconUrl, int fireTime, long repeatInterval) {
		schedule("", title, content, url, iconUrl, fireTime, repeatInterval, false);
	}

	private static synchronized void schedule(String messageId, String title, String content, String url, String iconUrl,
											  int fireTime, long repeatInterval, boolean custom) {
		Context context = PZPlatform.getInstance().getActivity();
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Read then bump the stored count: with count 3 this alarm gets code 3 and 4 is stored.
		// apply updates the in-memory value at once, so the next call sees 4 even before the disk
		// write ends.
		int requestCode = prefs.getInt(PREF_COUNT, 0);
		prefs.edit().putInt(PREF_COUNT, requestCode + 1).apply();
		Intent intent = new Intent(context, PZNotificationReceiver.class).putExtra(EXTRA_ID, requestCode)
				.putExtra(EXTRA_MESSAGE_ID, messageId).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CONTENT, content)
				.putExtra(EXTRA_URL, url).putExtra(EXTRA_ICON_URL, iconUrl).putExtra(EXTRA_CUSTOM, custom);
		// Each alarm gets its own request code and so its own PendingIntent; reusing a code would,
		// with FLAG_UPDATE_CURRENT, overwrite the extras of the pending one.
		PendingIntent operation = pendingIntent(context, requestCode, intent);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The long literal makes the product a long, so large fireTime values don't overflow int;
		// fireTime 90 fires at now plus 90000 ms.
		long at = System.currentTimeMillis() + fireTime * 1000L;
		if (repeatInterval > 0) {
			// Interval converted to milliseconds the same way: 3600 seconds becomes 3600000 ms.
			alarms.setRepeating(AlarmManager.RTC_WAKEUP, at, repeatInterval * 1000L, operation);
		} else {
			alarms.set(AlarmManager.RTC_WAKEUP, at, operation);
		}
	}

	private static PendingIntent pendingIntent(Context context, int requestCode, Intent intent) {
		// FLAG_IMMUTABLE states the mutability that Android 12 and later demand of every
		// PendingIntent.
		return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Removes notifications already shown but leaves scheduled alarms pending.
	 */
	public static void clearAllNotifications(Activity activity) {
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	public static synchronized void cancelAllNotifications() {
		Context context = PZPlatform.getInstance().getActivity();
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Walks codes count-1 down to 0, so a count of 3 cancels 2, 1 and 0. The rebuilt intent
		// has no extras, which still matches because PendingIntent matching ignores extras and
		// compares component and request code.
		for (int code = prefs.getInt(PREF_COUNT, 0) - 1; code >= 0; code--) {
			alarms.cancel(pendingIntent(context, code, new Intent(context, PZNotificationReceiver.class)));
		}
		// Codes restart from 0 afterwards; notifications already posted stay on screen.
		prefs.edit().putInt(PREF_COUNT, 0).apply();
	}

	public static boolean isNotificationEnabled(Context context) {
		return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
	}

	public static void openNotificationSetting(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
				.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
	}
}
