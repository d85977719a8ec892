/*
 * Keeps one FBLogin whose shared base holds the Facebook callback manager and token; login and
 * acquireUserInfo both run through it, login always showing the login flow and acquireUserInfo
 * reusing a valid token. A successful sign-in is followed by a Graph "me" request whose result
 * becomes an FBUserInfo carrying the token, and findFriends chains a user-info acquisition before
 * a friends request. The host must pass onActivityResult here so the login result reaches the
 * callback manager.
 */
package com.dravorio.sdk.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravorio.sdk.PZPlatform;
import com.dravorio.sdk.common.auth.SocialUser;
import com.dravorio.sdk.common.social.PZShareLinkListener;
import com.dravorio.sdk.common.social.PZSharePhotoListener;
import com.dravorio.sdk.facebook.inner.FBBase;
import com.dravorio.sdk.facebook.inner.FBGameRequest;
import com.dravorio.sdk.facebook.inner.FBShare;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook sign-in, friends, share, game requests and events. Results use 0 success, 41002
 * cancel, 41003 error.
 */
public class PZFacebookHelper {
	private static final PZFacebookHelper INSTANCE = new PZFacebookHelper();
	private final FBLogin mLogin = new FBLogin();
	/**
	 * Avatar size used in every avatar address built after setAvatarSize.
	 */
	private int mAvatarWidth = 100;
	private int mAvatarHeight = 100;

	public interface FBLoginListener {
		void onLoginFinish(int code, String message, FBUserInfo userInfo);
	}

	public interface FBFriendListener {
		void onFriendsFinish(int code, String message, List<FBUserInfo> friends);
	}

	public interface FBGameRequestListener {
		void requestCallback(int code, String message, String requestId, List<String> recipients);
	}

	/**
	 * A social user extended with an avatar address; friend entries carry a null token.
	 */
	public static class FBUserInfo extends SocialUser {
		private final String avatarUrl;

		FBUserInfo(String id, String name, String avatarUrl, String token) {
			super(id, name, token);
			this.avatarUrl = avatarUrl;
		}

		public String getId() { return userId; }
		public String getName() { return userName; }
		public String getAvatarUrl() { return avatarUrl; }
	}

	public static PZFacebookHelper getInstance() {
		return INSTANCE;
	}

	public void init(Context context, boolean needFriends) {
		mLogin.init(context, needFriends);
	}

	public void setAvatarSize(int width, int height) {
		mAvatarWidth = width;
		mAvatarHeight = height;
	}

	public void traceEvent(String eventName, Bundle bundle) {
		AppEventsLogger.newLogger(PZPlatform.getInstance().getActivity()).logEvent(eventName, bundle);
	}

	/**
	 * True only while the SDK's current token exists and has not expired; the token stored in the
	 * shared base is not consulted.
	 */
	public boolean isConnected() {
		AccessToken token = AccessToken.getCurrentAccessToken();
		return token != null && !token.isExpired();
	}

	public void logout() {
		LoginManager.getInstance().logOut();
		// Also drops the token kept in the shared base, so later code reading it sees none.
		mLogin.clearToken();
	}

	public void login(Activity activity, FBLoginListener listener) {
		mLogin.start(activity, true, listener);
	}

	public void acquireUserInfo(Activity activity, FBLoginListener listener) {
		mLogin.start(activity, false, listener);
	}

	public void shareLink(Activity activity, String message, String url, PZShareLinkListener listener) {
		FBShare.getInstance().shareLink(activity, url, message, listener);
	}

	public void sharePhoto(Activity activity, byte[] imageData, int len, String imageUrl, String caption, PZSharePhotoListener listener) {
		FBShare.getInstance().sharePhoto(activity, imageData, len, imageUrl, caption, listener);
	}

	public void findFriends(Activity activity, final FBFriendListener listener) {
		// Friends are fetched only after a valid token is obtained, reusing one when possible; a
		// failed sign-in is reported with its code and no list.
		acquireUserInfo(activity, (code, message, user) -> {
			if (code != 0) {
				listener.onFriendsFinish(code, message, null);
				return;
			}
			GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), friends -> {
				List<FBUserInfo> list = new ArrayList<>();
				for (int i = 0; friends != null && i < friends.length(); i++) {
					JSONObject f = friends.optJSONObject(i);
					// Friends get no token and an avatar address built from the current size.
					list.add(userInfo(f, null));
				}
				// Success reports code 0 even when the list is empty.
				listener.onFriendsFinish(0, "Find friends successful !", list);
			}).executeAsync();
		});
	}

	public void gameInvite(Activity activity, String title, String message, FBGameRequestListener listener) {
		FBGameRequest.getInstance().invite(activity, title, message, listener);
	}

	public void gameRequest(Activity activity, String message, String title, String filter, List<String> exs, int brand, FBGameRequestListener listener) {
		FBGameRequest.getInstance().request(activity, message, title, filter, exs, brand, listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mLogin.onActivityResult(requestCode, resultCode, data);
	}

	private FBUserInfo userInfo(JSONObject user, String token) {
		String id = user.optString("id");
		// Builds the Graph picture address from the id and size, e.g. id 42 at the default size
		// gets width=100&height=100.
		return new FBUserInfo(id, user.optString("name"), "https://graph.facebook.com/" + id + "/picture?width="
				+ mAvatarWidth + "&height=" + mAvatarHeight, token);
	}

	private class FBLogin extends FBBase {
		private FBLoginListener mListener;

		void init(Context context, boolean needFriends) {
			initialize(context, needFriends);
		}

		void start(Activity activity, boolean forceLogin, FBLoginListener listener) {
			// A call before init initializes from the current token, using the friends setting
			// already stored.
			if (!initialized) initialize(activity, isNeedFriendsPermissions);
			// Only the latest listener is kept; results arriving later go to whichever listener
			// was set last.
			mListener = listener;
			// No friends permission is asked for here; only the base's stored setting adds it.
			acquireValidAccessToken(activity, forceLogin, false);
		}

		void clearToken() {
			mAccessToken = null;
		}

		void onActivityResult(int requestCode, int resultCode, Intent data) {
			mCallbackManager.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		protected void handleLoginFinish(final int result, String userID, final AccessToken accessToken) {
			final FBLoginListener listener = mListener;
			if (listener == null) return;
			if (result != 0) {
				listener.onLoginFinish(result, userID, null);
				return;
			}
			// The "me" result is reported on the Graph callback, together with the token from the
			// login.
			GraphRequest.newMeRequest(accessToken, me ->
					listener.onLoginFinish(0, "Facebook login successful !", userInfo(me, accessToken.getToken()))).executeAsync();
		}
	}
}
