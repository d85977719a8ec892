package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

/** Stand-in for the Facebook SDK: a dialog, shown on the main thread, is an activity started for result with the content as extras. */
public abstract class FacebookDialog<RESULT> implements CallbackManager.Parser<RESULT> {
	private final Activity activity;
	private final String action;
	private final int requestCode;

	FacebookDialog(Activity activity, String action, int requestCode) {
		this.activity = activity;
		this.action = action;
		this.requestCode = requestCode;
	}

	public void registerCallback(CallbackManager manager, FacebookCallback<RESULT> callback) {
		manager.register(requestCode, callback, this);
	}

	public void show(ShareContent content) {
		if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("UI off the main thread");
		activity.startActivityForResult(new Intent(action).putExtras(content.extras), requestCode);
	}
}
