/*
 * Lists the activity events the SDK's parts can follow; each does nothing here, so subclasses
 * override only those they need.
 */
package com.dravorio.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLifecycleAdapter {
	public void onCreate(Activity activity, Bundle savedInstanceState) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onNewIntent(Intent intent) {}

	public void onDestroy(Activity activity) {}
}
