package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for Firebase analytics (Google's analytics servers): events and properties are logged. */
public class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";
	private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }

	/**
	 * Events only go to the device log and are never sent to Firebase.
	 */
	public void logEvent(String name, Bundle params) { Log.i(TAG, "Firebase event " + name + " " + params); }
	public void setUserProperty(String name, String value) { Log.i(TAG, "Firebase user property " + name + "=" + value); }
	public void setSessionTimeoutDuration(long milliseconds) { Log.i(TAG, "Firebase session timeout " + milliseconds); }
}
