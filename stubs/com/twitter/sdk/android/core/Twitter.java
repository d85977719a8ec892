package com.twitter.sdk.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Twitter kit (a sign-in and share service that can't run here). Sign-in and the
 * tweet composer start an activity for result; the answer comes back through onActivityResult:
 * RESULT_CANCELED is a cancel, an "error" extra an error, else a success (sign-in: user_id,
 * user_name, token; composer: tweet_id).
 */
public class Twitter {
	public static final String AUTH_ACTION = "com.twitter.stub.AUTHORIZE";
	public static final String COMPOSE_ACTION = "com.twitter.stub.COMPOSE";
	public static final int AUTH_REQUEST = 0x7A01;
	public static final int COMPOSE_REQUEST = 0x7A02;
	private static String sConsumerKey;
	/**
	 * The session is held only in memory and is lost with the process, unlike the Twitter kit,
	 * which keeps sessions across launches.
	 */
	private static Session sSession;
	private static Callback<Session> sAuthCallback;
	private static Callback<String> sComposeCallback;

	public interface Callback<T> {
		void success(T result);

		void failure(Exception e);

		void cancel();
	}

	public static class Session {
		private final String userId;
		private final String userName;
		private final String token;

		Session(String userId, String userName, String token) {
			this.userId = userId;
			this.userName = userName;
			this.token = token;
		}

		public String getUserId() { return userId; }
		public String getUserName() { return userName; }
		public String getToken() { return token; }
	}

	/**
	 * The context and consumer secret are ignored; only the key is kept, to be sent to the sign-in
	 * activity.
	 */
	public static void initialize(Context context, String consumerKey, String consumerSecret) {
		sConsumerKey = consumerKey;
	}

	public static Session getActiveSession() { return sSession; }

	public static void logOut() { sSession = null; }

	public static void authorize(Activity activity, Callback<Session> callback) {
		sAuthCallback = callback;
		activity.startActivityForResult(new Intent(AUTH_ACTION).putExtra("consumer_key", sConsumerKey), AUTH_REQUEST);
	}

	public static void compose(Activity activity, String text, String url, Uri image, Callback<String> callback) {
		sComposeCallback = callback;
		activity.startActivityForResult(new Intent(COMPOSE_ACTION).putExtra("text", text).putExtra("url", url)
				.putExtra("image", image), COMPOSE_REQUEST);
	}

	@SuppressWarnings("unchecked")
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Callback<Object> callback = (Callback<Object>) (requestCode == AUTH_REQUEST ? sAuthCallback
				: requestCode == COMPOSE_REQUEST ? sComposeCallback : null);
		if (callback == null) return false;
		if (resultCode == Activity.RESULT_CANCELED) {
			callback.cancel();
		} else if (data != null && data.hasExtra("error")) {
			callback.failure(new Exception(data.getStringExtra("error")));
		} else if (requestCode == AUTH_REQUEST) {
			sSession = new Session(data.getStringExtra("user_id"), data.getStringExtra("user_name"), data.getStringExtra("token"));
			callback.success(sSession);
		} else {
			callback.success(data == null ? null : data.getStringExtra("tweet_id"));
		}
		return true;
	}
}
