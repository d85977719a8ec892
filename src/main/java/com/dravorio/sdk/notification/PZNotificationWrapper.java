/*
 * Reports notification taps to one listener: when an activity is created or receives a new intent
 * carrying the message id extra, it calls onNotificationClick with that id and the url extra.
 * setNotificationListener registers the singleton for lifecycle callbacks and also checks the
 * current activity's intent at once, so a tap that launched the app before a listener was set is
 * still reported.
 */
package com.dravorio.sdk.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravorio.sdk.PZPlatform;
import com.dravorio.sdk.base.ActivityLifecycleAdapter;
import com.dravorio.sdk.base.BaseAppLifecycle;

public class PZNotificationWrapper extends ActivityLifecycleAdapter {
	private static final PZNotificationWrapper INSTANCE = new PZNotificationWrapper();
	private PZNotificationListener mListener;

	public interface PZNotificationListener {
		void onNotificationClick(String messageId, String url);
	}

	public static PZNotificationWrapper getInstance() {
		return INSTANCE;
	}

	public void setNotificationListener(PZNotificationListener listener) {
		mListener = listener;
		BaseAppLifecycle.addActivityLifecycle(this);
		Activity activity = PZPlatform.getInstance().getActivity();
		if (activity != null) check(activity.getIntent());
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		check(activity.getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		check(intent);
	}

	/**
	 * hasExtra tests only that the key exists, so an empty or null message id still fires the
	 * listener; url may be null.
	 */
	private void check(Intent intent) {
		if (mListener != null && intent != null && intent.hasExtra(PZNotification.EXTRA_MESSAGE_ID)) {
			mListener.onNotificationClick(intent.getStringExtra(PZNotification.EXTRA_MESSAGE_ID), intent.getStringExtra(PZNotification.EXTRA_URL));
		}
	}
}
