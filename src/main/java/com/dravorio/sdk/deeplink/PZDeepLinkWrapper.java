/*
 * Setting a listener registers this object with the shared lifecycle; from then on, any intent
 * that carries data is reported as a link string.
 */
package com.dravorio.sdk.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravorio.sdk.PZPlatform;
import com.dravorio.sdk.base.ActivityLifecycleAdapter;
import com.dravorio.sdk.base.BaseAppLifecycle;

/**
 * Hands the link that opened the game (the launching intent's data, or a new intent's) to the
 * listener.
 */
public class PZDeepLinkWrapper extends ActivityLifecycleAdapter {
	private static final PZDeepLinkWrapper INSTANCE = new PZDeepLinkWrapper();
	private PZDeepLinkListener mListener;

	public interface PZDeepLinkListener {
		void onDeepLink(String link);
	}

	public static PZDeepLinkWrapper getInstance() {
		return INSTANCE;
	}

	public void setDeepLinkListener(PZDeepLinkListener listener) {
		mListener = listener;
		BaseAppLifecycle.addActivityLifecycle(this);
		Activity activity = PZPlatform.getInstance().getActivity();
		// Checks at once because the activity may have been created before the listener was set,
		// so its onCreate pass is already over.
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

	private void check(Intent intent) {
		// Intents without data, or a missing listener, report nothing.
		if (mListener != null && intent != null && intent.getData() != null) {
			mListener.onDeepLink(intent.getData().toString());
		}
	}
}
