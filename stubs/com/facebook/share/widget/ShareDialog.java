package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

/** Stand-in for the Facebook SDK's share dialog: an answer that is not a cancel or an error is a share. */
public class ShareDialog extends FacebookDialog<Sharer.Result> {
	public static final String ACTION = "com.facebook.stub.SHARE";
	public static final int REQUEST_CODE = 0xFB01;

	public ShareDialog(Activity activity) { super(activity, ACTION, REQUEST_CODE); }

	public static boolean canShow(Class<?> contentType) { return true; }

	@Override
	public Sharer.Result parse(Intent data) { return new Sharer.Result(); }
}
