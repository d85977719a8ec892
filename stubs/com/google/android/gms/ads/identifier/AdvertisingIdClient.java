package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.UUID;

/** Stand-in for Google Play services' advertising id: an id made once per install and kept. */
public class AdvertisingIdClient {
	public static Info getAdvertisingIdInfo(Context context) {
		if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("Called on the main thread");
		return new Info(InstallId.get(context, "advertising_id"));
	}

	public static class Info {
		private final String id;

		Info(String id) { this.id = id; }

		public String getId() { return id; }
	}

	/** An id made once per install and kept in the stand-ins' preferences. */
	public static class InstallId {
		public static synchronized String get(Context context, String name) {
			SharedPreferences prefs = context.getSharedPreferences("play_services_stub", Context.MODE_PRIVATE);
			String id = prefs.getString(name, null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString(name, id).apply();
			}
			return id;
		}
	}
}
