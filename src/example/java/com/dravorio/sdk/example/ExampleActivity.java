/*
 * Shows how a game activity hosts the SDK: one listener logs every SDK callback under one tag, the
 * platform hears the activity's creation and is then started with that listener, and activity
 * results, new intents and destruction are passed on so the SDK's parts can react. Order matters
 * here: the platform gets onCreate before init, and gets onDestroy before the activity's own
 * teardown.
 */
package com.dravorio.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dravorio.sdk.PZPlatform;
import com.dravorio.sdk.PZSDKListener;
import com.dravorio.sdk.account.PZUserInfo;
import com.dravorio.sdk.payment.PZProduct;

import java.util.List;

/**
 * The example host's part: a game activity that forwards its lifecycle to the SDK, starts it, and
 * logs every callback.
 */
public class ExampleActivity extends Activity {
	static final String TAG = "ExampleGame";

	/**
	 * One object can take all SDK callbacks because PZSDKListener joins the push, account,
	 * billing, notification and deep-link listener types; each method only logs its arguments.
	 */
	final PZSDKListener listener = new PZSDKListener() {
		@Override public void onPushDeviceToken(String deviceToken) { Log.i(TAG, "onPushDeviceToken " + deviceToken); }
		@Override public void onLoginFinish(int code, String message, PZUserInfo user) { Log.i(TAG, "onLoginFinish " + code + " " + message + " " + user); }
		@Override public void onSwitchAccountFinish(int code, String message, PZUserInfo user) { Log.i(TAG, "onSwitchAccountFinish " + code + " " + message + " " + user); }
		@Override public void onBindFinish(int code, String message, PZUserInfo user) { Log.i(TAG, "onBindFinish " + code + " " + message + " " + user); }
		@Override public void onUnbindFinish(int code, String message, PZUserInfo user) { Log.i(TAG, "onUnbindFinish " + code + " " + message + " " + user); }
		@Override public void onLocalizedProductsFinish(int code, String message, List<PZProduct> products) {
			StringBuilder sb = new StringBuilder();
			// Each product becomes a bracketed id and price, so two products log after the code
			// and message as, e.g., " [gem_1 0.99] [gem_2 4.99]".
			for (PZProduct p : products) sb.append(" [").append(p.getProductId()).append(' ').append(p.getPrice()).append(']');
			Log.i(TAG, "onLocalizedProductsFinish " + code + " " + message + sb);
		}
		@Override public void onPayFinish(int code, String message, String productId) { Log.i(TAG, "onPayFinish " + code + " " + message + " " + productId); }
		@Override public void onNotificationClick(String messageId, String url) { Log.i(TAG, "onNotificationClick " + messageId + " " + url); }
		@Override public void onDeepLink(String link) { Log.i(TAG, "onDeepLink " + link); }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PZPlatform.getInstance().onCreate(this, savedInstanceState);
		PZPlatform.getInstance().init(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PZPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls, such as the deep-link check
		// when its listener is set, see this intent rather than the launching one.
		setIntent(intent);
		PZPlatform.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		PZPlatform.getInstance().onDestroy(this);
		super.onDestroy();
	}
}
