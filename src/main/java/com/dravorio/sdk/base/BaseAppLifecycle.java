/*
 * Fans the host's activity events out to every registered adapter in registration order, and
 * remembers the activity passed to onCreate.
 */
package com.dravorio.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BaseAppLifecycle extends ActivityLifecycleAdapter {
	private static final List<ActivityLifecycleAdapter> sLifecycles = new ArrayList<>();
	protected Activity mActivity;

	public static synchronized void addActivityLifecycle(ActivityLifecycleAdapter lifecycle) {
		// Adding the same adapter twice keeps one entry, so repeated registration does not double
		// events.
		if (!sLifecycles.contains(lifecycle)) sLifecycles.add(lifecycle);
	}

	public static synchronized void removeActivityLifecycle(ActivityLifecycleAdapter lifecycle) {
		sLifecycles.remove(lifecycle);
	}

	private static synchronized List<ActivityLifecycleAdapter> lifecycles() {
		// Dispatch iterates this copy, taken under the lock, so an adapter may add or remove
		// adapters during a callback without breaking the loop.
		return new ArrayList<>(sLifecycles);
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		mActivity = activity;
		for (ActivityLifecycleAdapter l : lifecycles()) l.onCreate(activity, savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityLifecycleAdapter l : lifecycles()) l.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		for (ActivityLifecycleAdapter l : lifecycles()) l.onNewIntent(intent);
	}

	@Override
	public void onDestroy(Activity activity) {
		for (ActivityLifecycleAdapter l : lifecycles()) l.onDestroy(activity);
	}
}
