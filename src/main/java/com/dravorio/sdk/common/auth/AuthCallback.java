/*
 * Reports a social sign-in's outcome: the user, an error, or cancellation.
 */
package com.dravorio.sdk.common.auth;

public interface AuthCallback {
	void onSuccess(SocialUser user);

	void onError(Throwable error);

	void onCancel();
}
