/*
 * Keeps the latest Firebase Cloud Messaging token that onNewToken receives in a volatile static
 * field, so any thread reads the newest value, and logs each one.
 */
package com.dravorio.sdk.fcm;

import com.dravorio.sdk.utils.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;

public class PZFirebaseMessagingService extends FirebaseMessagingService {
	public static volatile String deviceToken;

	@Override
	public void onNewToken(String token) {
		deviceToken = token;
		Logger.d("new deviceToken=" + token);
	}
}
