/*
 * A singleton that calls the Twitter kit's static methods; init must come first with the consumer
 * key and secret. acquireUserInfo answers from the active session at once, or else runs authorize
 * and maps its success, failure and cancel onto AuthCallback. Both share methods go through
 * compose, which runs on the UI thread and turns the kit's callback into a code and message for
 * the matching listener. onActivityResult passes the host activity's results on to the kit.
 */
package com.dravorio.sdk.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravorio.sdk.common.auth.AuthCallback;
import com.dravorio.sdk.common.auth.SocialUser;
import com.dravorio.sdk.common.social.PZShareLinkListener;
import com.dravorio.sdk.common.social.PZSharePhotoListener;
import com.twitter.sdk.android.core.Twitter;

/**
 * Twitter sign-in and tweets through the Twitter kit. Share results use 0 success, 41002 cancel,
 * 41003 error.
 */
public class PZTwitterHelper {
	private static final PZTwitterHelper INSTANCE = new PZTwitterHelper();

	/**
	 * Lets one compose path serve both listener types.
	 */
	private interface ShareResult {
		void onResult(int code, String message);
	}

	public static PZTwitterHelper getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String consumerKey, String consumerSecret) {
		Twitter.initialize(context, consumerKey, consumerSecret);
	}

	public boolean isConnected() {
		return Twitter.getActiveSession() != null;
	}

	public void logout() {
		Twitter.logOut();
	}

	public void acquireUserInfo(Activity activity, final AuthCallback callback) {
		// An existing session skips authorization; its id, name and token become the SocialUser.
		Twitter.Session session = Twitter.getActiveSession();
		if (session != null) {
			callback.onSuccess(new SocialUser(session.getUserId(), session.getUserName(), session.getToken()));
			return;
		}
		Twitter.authorize(activity, new Twitter.Callback<Twitter.Session>() {
			@Override
			public void success(Twitter.Session s) {
				callback.onSuccess(new SocialUser(s.getUserId(), s.getUserName(), s.getToken()));
			}

			@Override
			public void failure(Exception e) {
				callback.onError(e);
			}

			@Override
			public void cancel() {
				callback.onCancel();
			}
		});
	}

	public void shareLink(Activity activity, String url, String message, final PZShareLinkListener listener) {
		// The message becomes the tweet text and the url is passed separately.
		compose(activity, message, url, null, (code, msg) -> {
			if (listener != null) listener.shareLinkCallback(code, msg);
		});
	}

	public void sharePhotoByTwitter(Activity activity, Uri photoUri, String message, String url, final PZSharePhotoListener listener) {
		compose(activity, message, url, photoUri, (code, msg) -> {
			if (listener != null) listener.sharePhotoCallback(code, msg);
		});
	}

	private void compose(final Activity activity, final String text, final String url, final Uri image, final ShareResult result) {
		// Posting to the UI thread lets callers share from any thread.
		activity.runOnUiThread(() -> Twitter.compose(activity, text, url, image, new Twitter.Callback<String>() {
			@Override
			public void success(String tweetId) {
				result.onResult(0, "Share by twitter successful !");
			}

			@Override
			public void failure(Exception e) {
				// The code is 41003 and the message is the exception's, which may be null.
				result.onResult(41003, e.getMessage());
			}

			@Override
			public void cancel() {
				result.onResult(41002, "Share by twitter cancel !");
			}
		}));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Twitter.onActivityResult(requestCode, resultCode, data);
	}
}
