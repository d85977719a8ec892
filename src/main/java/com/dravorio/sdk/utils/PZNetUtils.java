/*
 * isNetworkAvailable reports whether the active network is connected, and NetWorkChangeReceiver
 * tells a listener that answer on each CONNECTIVITY_ACTION broadcast. At most one receiver is
 * registered at a time, because registerReceiver first unregisters the previous one; both static
 * methods lock on the receiver class.
 */
package com.dravorio.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PZNetUtils {

	public interface OnNetStateChangeListener {
		void onNetStateChange(boolean available);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service or no active network gives false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static class NetWorkChangeReceiver extends BroadcastReceiver {
		private static NetWorkChangeReceiver sReceiver;
		private final OnNetStateChangeListener mListener;

		private NetWorkChangeReceiver(OnNetStateChangeListener listener) {
			mListener = listener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Recomputes availability on every broadcast, so the listener can get the same value
			// more than once.
			mListener.onNetStateChange(isNetworkAvailable(context));
		}

		public static synchronized void registerReceiver(Context context, OnNetStateChangeListener listener) {
			// Drops the previous receiver so swapping listeners never leaves two registered.
			unRegisterReceiver(context);
			sReceiver = new NetWorkChangeReceiver(listener);
			context.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}

		public static synchronized void unRegisterReceiver(Context context) {
			if (sReceiver != null) {
				try {
					// Must be the context used to register; another throws
					// IllegalArgumentException, which is logged, and the reference is cleared
					// anyway.
					context.unregisterReceiver(sReceiver);
				} catch (IllegalArgumentException e) {
					Logger.w("Net receiver was not registered with this context");
				}
				sReceiver = null;
			}
		}
	}
}
