/*
 * Subclasses call initialize and then acquireValidAccessToken, which reports through their
 * handleLoginFinish either at once when the current token is valid or later from the login
 * callback.
 */
package com.dravorio.sdk.facebook.inner;

import android.app.Activity;
import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The Facebook state that login, share and game requests share: one CallbackManager that every
 * forwarded activity result reaches, the friends-permission setting and the access token.
 */
public abstract class FBBase {
	/**
	 * Static, so every subclass shares one manager, and whichever activity result is passed to it
	 * completes the pending login.
	 */
	protected static final CallbackManager mCallbackManager = new CallbackManager();
	protected static boolean initialized;
	protected static boolean isNeedFriendsPermissions;
	protected static AccessToken mAccessToken;

	protected void initialize(Context context, boolean needFriendsPermissions) {
		isNeedFriendsPermissions = needFriendsPermissions;
		mAccessToken = AccessToken.getCurrentAccessToken();
		initialized = true;
	}

	protected void acquireValidAccessToken(Activity activity, boolean forceLogin, boolean needFriends) {
		AccessToken token = AccessToken.getCurrentAccessToken();
		// Reuse happens synchronously on the caller's thread; forceLogin skips it even when the
		// token is valid.
		if (!forceLogin && token != null && !token.isExpired()) {
			mAccessToken = token;
			handleLoginFinish(0, token.getUserId(), token);
			return;
		}
		// The callback is registered before each login, so results reach this instance's
		// handleLoginFinish.
		LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				mAccessToken = result.getAccessToken();
				handleLoginFinish(0, mAccessToken.getUserId(), mAccessToken);
			}

			@Override
			public void onCancel() {
				// Cancel reports 41002 and errors report 41003, each passing text in place of a
				// user id and a null token.
				handleLoginFinish(41002, "Facebook login cancel", null);
			}

			@Override
			public void onError(FacebookException error) {
				handleLoginFinish(41003, error.getMessage(), null);
			}
		});
		List<String> permissions = new ArrayList<>();
		permissions.add("public_profile");
		// Friends permission is added when the argument or the stored setting asks for it;
		// public_profile is always requested.
		if (needFriends || isNeedFriendsPermissions) permissions.add("user_friends");
		LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
	}

	protected abstract void handleLoginFinish(int result, String userID, AccessToken accessToken);
}
