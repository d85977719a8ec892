package com.google.firebase.iid;

import android.app.ActivityThread;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase instance ids: a push token made once per install and kept. */
public class FirebaseInstanceId {
	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	public static FirebaseInstanceId getInstance() { return INSTANCE; }

	public Task<InstanceIdResult> getInstanceId() {
		String token = AdvertisingIdClient.InstallId.get(ActivityThread.currentApplication(), "fcm_token");
		Log.i("FirebaseInstanceId", "push token " + token);
		return new Task<>(new InstanceIdResult(token), null);
	}
}
