package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for Adjust: events and the push token are logged. */
public class Adjust {
	public static void trackEvent(AdjustEvent event) { Log.i("Adjust", "Adjust event " + event.eventToken + " " + event.callbackParameters); }
	public static void setPushToken(String token, Context context) { Log.i("Adjust", "Adjust push token " + token); }
}
