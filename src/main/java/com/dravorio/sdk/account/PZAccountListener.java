/*
 * Callbacks for the four account operations, each with a result code and message; AccountRequest
 * passes a null user when the call fails.
 */
package com.dravorio.sdk.account;

public interface PZAccountListener {
	void onLoginFinish(int code, String message, PZUserInfo user);

	void onSwitchAccountFinish(int code, String message, PZUserInfo user);

	void onBindFinish(int code, String message, PZUserInfo user);

	void onUnbindFinish(int code, String message, PZUserInfo user);
}
