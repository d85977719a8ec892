package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/** Stand-in for the Facebook SDK's game request dialog; its answer carries request_id and recipients. */
public class GameRequestDialog extends FacebookDialog<GameRequestDialog.Result> {
	public static final String ACTION = "com.facebook.stub.GAME_REQUEST";
	public static final int REQUEST_CODE = 0xFB02;

	/**
	 * Shows an activity for ACTION, answered through REQUEST_CODE, instead of the Facebook app or
	 * web dialog.
	 */
	public GameRequestDialog(Activity activity) { super(activity, ACTION, REQUEST_CODE); }

	public static boolean canShow() { return true; }

	@Override
	public Result parse(Intent data) { return new Result(data.getStringExtra("request_id"), data.getStringArrayListExtra("recipients")); }

	public static class Result {
		private final String requestId;
		private final List<String> recipients;

		Result(String requestId, List<String> recipients) {
			this.requestId = requestId;
			this.recipients = recipients;
		}

		public String getRequestId() { return requestId; }
		public List<String> getRequestRecipients() { return recipients; }
	}
}
