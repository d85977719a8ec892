package com.dravorio.sdk.fcm;

import com.dravorio.sdk.utils.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Keeps the FCM device token that PZFcmPush reports; a new token replaces it.
 */
public class PZFirebaseMessagingService extends FirebaseMessagingService {
	public static volatile String deviceToken;

	@Override
	public void onNewToken(String token) {
		deviceToken = token;
		Logger.d("new deviceToken=" + token);
	}
}
