package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's sign-in: starts a dialog activity for result; its answer carries
 * user_id, name, token and friends (a JSON array of {id, name}).
 */
public class LoginManager {
	public static final String ACTION = "com.facebook.stub.LOGIN";
	public static final int REQUEST_CODE = 0xFB00;
	private static final LoginManager INSTANCE = new LoginManager();

	public static LoginManager getInstance() { return INSTANCE; }

	public void registerCallback(CallbackManager manager, final FacebookCallback<LoginResult> callback) {
		manager.register(REQUEST_CODE, callback, data -> {
			AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"));
			AccessToken.setCurrentAccessToken(token);
			GraphRequest.setSignedInUser(token.getUserId(), data.getStringExtra("name"), data.getStringExtra("friends"));
			return new LoginResult(token);
		});
	}

	/**
	 * Starts an activity for ACTION with the permissions as an extra, where the Facebook SDK runs
	 * its own sign-in flow.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		activity.startActivityForResult(new Intent(ACTION).putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
