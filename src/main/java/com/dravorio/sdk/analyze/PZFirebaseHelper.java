/*
 * Keeps one Firebase Analytics handle and passes events, user properties and the session timeout
 * to it.
 */
package com.dravorio.sdk.analyze;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class PZFirebaseHelper {
	private static PZFirebaseHelper instance;
	private final FirebaseAnalytics mAnalytics;

	private PZFirebaseHelper(Context context) {
		mAnalytics = FirebaseAnalytics.getInstance(context);
	}

	public static synchronized PZFirebaseHelper getInstance(Context context) {
		// Built once from the application context, so the first caller's context is the one used
		// and no activity is kept alive.
		if (instance == null) instance = new PZFirebaseHelper(context.getApplicationContext());
		return instance;
	}

	public void traceEvent(String name, Bundle bundle) {
		mAnalytics.logEvent(name, bundle);
	}

	public void setUserProperties(Map<String, Object> params) {
		// Values become strings through String.valueOf, so a null value is sent as the text null.
		for (Map.Entry<String, Object> e : params.entrySet()) mAnalytics.setUserProperty(e.getKey(), String.valueOf(e.getValue()));
	}

	public void setSessionTimeoutDuration(long milliseconds) {
		mAnalytics.setSessionTimeoutDuration(milliseconds);
	}
}
