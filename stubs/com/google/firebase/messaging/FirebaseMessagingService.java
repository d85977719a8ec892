package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for Firebase messaging: the service that hears a new push token. */
public class FirebaseMessagingService extends Service {
	public void onNewToken(String token) {}

	@Override
	public IBinder onBind(Intent intent) { return null; }
}
