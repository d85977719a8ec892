package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the Facebook SDK's event logging: events are logged. */
public class AppEventsLogger {
	public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

	public void logEvent(String eventName, Bundle parameters) {
		Log.i("AppEventsLogger", "Facebook event " + eventName + " " + parameters);
	}
}
