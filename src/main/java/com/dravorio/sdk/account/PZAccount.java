/*
 * Gives the game one shared entry point to accounts: init stores the listener that every later
 * call hands to AccountProcess and sets up the wrapper with the config, while login and binding
 * checks read the current user kept by AccountRequest. Calls made before init pass a null
 * listener.
 */
package com.dravorio.sdk.account;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;

/**
 * The account facade: keeps the game's listener and routes each call through AccountProcess.
 */
public class PZAccount {
	private static final PZAccount INSTANCE = new PZAccount();
	private final PZAccountWrapper mWrapper = new PZAccountWrapper();
	/**
	 * Package-visible so AccountRequest's network listener can reuse it when logging in again
	 * after an offline session.
	 */
	PZAccountListener mListener;

	public interface OnHistoryOrdersListener {
		void onHistoryOrders(int code, String message, JSONArray orders);
	}

	public static PZAccount getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, AccountConfig config, PZAccountListener listener) {
		mListener = listener;
		mWrapper.init(activity, config);
	}

	public void login(Activity activity, int brand) {
		AccountProcess.getInstance().handleLogin(activity, brand, mListener);
	}

	public void login(Activity activity, String userName) {
		AccountProcess.getInstance().deviceLogin(activity, userName, mListener);
	}

	public void resetAccount(Activity activity) {
		resetAccount(activity, "");
	}

	public void resetAccount(Activity activity, String type) {
		AccountProcess.getInstance().resetAccount(activity, type, mListener);
	}

	/**
	 * Both switch and bind hand AccountProcess the negation of strictMode.
	 */
	public void switchAccount(Activity activity, int brand, boolean strictMode) {
		AccountProcess.getInstance().switchAccount(activity, brand, !strictMode, mListener);
	}

	public void bindAccount(Activity activity, int brand, boolean strictMode) {
		AccountProcess.getInstance().bindAccount(activity, brand, !strictMode, mListener);
	}

	public void updateBind(Activity activity, int brand) {
		AccountProcess.getInstance().updateBind(activity, brand, mListener);
	}

	public void unbindAccount(Activity activity, int brand) {
		AccountProcess.getInstance().unbindAccount(activity, brand, mListener);
	}

	public void historyOrders(Activity activity, int brand, OnHistoryOrdersListener listener) {
		AccountProcess.getInstance().historyOrders(activity, brand, listener);
	}

	public boolean isLogin() {
		return AccountRequest.getCurrentUserInfo() != null;
	}

	public boolean isBound(int brand) {
		PZUserInfo user = AccountRequest.getCurrentUserInfo();
		if (user == null) return false;
		// Brand 10 checks the Facebook bind and 15 the Twitter bind, matching the social types
		// PZUserInfo looks up; any other brand gives false.
		return brand == 10 ? user.getFacebookSocialData() != null : brand == 15 && user.getTwitterSocialData() != null;
	}

	/**
	 * Reads the JSON saved by the last successful account request; null when none was saved or it
	 * no longer parses.
	 */
	public PZUserInfo getOfflineUser(Activity activity) {
		return PZUserInfo.parse(activity.getSharedPreferences(Constants.PZ_ACCOUNT_PREFS, Context.MODE_PRIVATE)
				.getString(AccountRequest.PREF_USER, null));
	}
}
