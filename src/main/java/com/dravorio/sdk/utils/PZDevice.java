/*
 * Caches the Google Play advertising id in a static field. initializeGooglePlayAdId fetches it on
 * the shared pool, since getAdvertisingIdInfo blocks, then posts the cached value to the listener
 * on the main thread. getGooglePlayAdId returns the cache and ignores its context.
 */
package com.dravorio.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class PZDevice {
	private static String sAdId = "";

	public interface OnGooglePlayAdIdListener {
		void onGooglePlayAdId(String adId);
	}

	public static String getGooglePlayAdId(Context context) {
		return sAdId;
	}

	public static void initializeGooglePlayAdId(final Context context, final OnGooglePlayAdIdListener listener) {
		ThreadPoolManager.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					sAdId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
					Logger.d("advertising id=" + sAdId);
				} catch (Exception e) {
					// On failure the cache keeps its earlier value, and the listener below still
					// runs with it.
					Logger.w("advertising id failed: " + e);
				}
				// Runs on the main thread in both cases; the listener must not be null.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onGooglePlayAdId(sAdId);
					}
				});
			}
		});
	}
}
