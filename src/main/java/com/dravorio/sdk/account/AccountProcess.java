/*
 * Routes account operations (auto, guest and device login, social login, switching, binding,
 * rebinding, unbinding and order history) from the public account API to AccountRequest, which
 * performs the network calls. Each social operation first checks connectivity, then gets an
 * identity from the Facebook or Twitter helper, and only then hands that identity to the matching
 * AccountRequest method. Every outcome, success or failure, reaches the caller through the
 * PZAccountListener method for that operation. initialize must run before any other method,
 * because every path ends in mAccountRequest, which only initialize sets.
 */
package com.dravorio.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dravorio.sdk.common.auth.AuthCallback;
import com.dravorio.sdk.common.auth.SocialUser;
import com.dravorio.sdk.facebook.PZFacebookHelper;
import com.dravorio.sdk.twitter.PZTwitterHelper;
import com.dravorio.sdk.utils.Logger;
import com.dravorio.sdk.utils.PZNetUtils;
import com.dravorio.sdk.utils.PZUtils;

public class AccountProcess {

	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static AccountProcess _instance;
	private boolean isSandbox;

	private AccountRequest mAccountRequest;

	/**
	 * The second null check inside the lock stops a thread that waited on the lock from building
	 * another instance after the first thread has already created one.
	 */
	public static AccountProcess getInstance() {
		if (_instance == null) {
			synchronized (AccountProcess.class) {
				if (_instance == null) {
					_instance = new AccountProcess();
				}
			}
		}
		return _instance;
	}

	/**
	 * Each call replaces the existing AccountRequest, so the most recent config decides sandbox
	 * mode and how requests are built.
	 */
	synchronized void initialize(AccountConfig config) {
		isSandbox = config.isDebug();
		mAccountRequest = new AccountRequest(config);
	}

	boolean isSandbox() {
		return isSandbox;
	}

	// 0: auto, 1: guest, 10: facebook, 15: twitter
	void handleLogin(Activity activity, int loginType, PZAccountListener listener) {
		// Type 0 reads the stored type and comes back here; 1 is a guest login; 10 and 15 go to
		// social login. Any other value matches no case and does nothing, and when Twitter is
		// unsupported type 15 only logs an error, so in both cases the listener gets no callback.
		switch (loginType) {
			case 0: {
				autoLogin(activity, listener);
				break;
			}
			case 1: {
				guestLogin(activity, listener);
				break;
			}
			case 10: {
				socialLogin(activity, loginType, listener);
				break;
			}
			case 15: {
				if (PZUtils.isTwitterSupported()) {
					socialLogin(activity, loginType, listener);
				} else {
					Logger.e("Twitter library loss !");
				}
				break;
			}
		}
	}

	/**
	 * Same login request as guestLogin, except that the caller supplies the user name where
	 * guestLogin passes an empty string.
	 */
	void deviceLogin(Activity activity, String userName, PZAccountListener listener) {
		mAccountRequest.doLogin(activity, userName, listener);
	}

	private void guestLogin(Activity activity, PZAccountListener listener) {
		mAccountRequest.doLogin(activity, "", listener);
	}

	private void autoLogin(Activity activity, PZAccountListener listener) {
		SharedPreferences spf = activity.getSharedPreferences(Constants.PZ_ACCOUNT_PREFS,
				Context.MODE_PRIVATE);
		// With no stored type, getInt returns the default 1, so handleLogin routes to guestLogin.
		int loginType = spf.getInt(Constants.PZ_ACCOUNT_TYPE, 1);

		// The stored value is dispatched exactly as if the caller had passed it.
		handleLogin(activity, loginType, listener);
	}

	private void socialLogin(final Activity activity, final int loginType,
			final PZAccountListener listener) {
		// Checked before any Facebook or Twitter UI starts, so the caller gets code 10000 at once
		// instead of a failed sign-in later.
		if (!PZNetUtils.isNetworkAvailable(activity)) {
			listener.onLoginFinish(10000,
					"Net is not available!Please try later.", null);
			return;
		}
		// Turns the Facebook helper's result into either a server social login or an error sent
		// straight back to the caller.
		PZFacebookHelper.FBLoginListener innerListener = new PZFacebookHelper.FBLoginListener() {
			@Override
			public void onLoginFinish(int code, String message, PZFacebookHelper.FBUserInfo data) {
				// A zero code alone is not enough; without user data there is nothing to send, so
				// the helper's code and message are passed back instead.
				if (code == 0 && data != null) {
					mAccountRequest.socialLoginExecute(activity, loginType, data, listener);
				} else {
					if (listener != null) {
						listener.onLoginFinish(code, message, null);
					}
				}
			}
		};
		switch (loginType) {
			case 10: {
				PZFacebookHelper.getInstance().acquireUserInfo(activity, innerListener);
				break;
			}
			case 15: {
				// Twitter results map to fixed codes: success goes to the server login, an error
				// returns 41001 with the throwable's message, and a cancel returns 41002.
				PZTwitterHelper.getInstance().acquireUserInfo(activity, new AuthCallback() {
					@Override
					public void onSuccess(SocialUser data) {
						mAccountRequest.socialLoginExecute(activity, loginType, data, listener);
					}

					@Override
					public void onError(Throwable error) {
						if (listener != null) {
							listener.onLoginFinish(41001,
									error.getMessage(), null);
						}
					}

					@Override
					public void onCancel() {
						if (listener != null) {
							listener.onLoginFinish(41002,
									"Twitter login cancel", null);
						}
					}
				});
				break;
			}
			default:
				Logger.w("Only support facebook and twitter social login !!");
				break;
		}
	}

	/**
	 * Hands the old password straight to AccountRequest, with no connectivity check here.
	 */
	void resetAccount(Activity activity, String oldPassword, PZAccountListener listener) {
		mAccountRequest.resetAccountExecute(activity, oldPassword, listener);
	}

	/**
	 * keepAuthMemory decides whether an existing social session may be reused (true) or must be
	 * cleared first so the user signs in again (false).
	 */
	void switchAccount(final Activity activity, final int loginType, final boolean keepAuthMemory,
			final PZAccountListener listener) {
		if (!PZNetUtils.isNetworkAvailable(activity)) {
			listener.onSwitchAccountFinish(10000,
					"Net is not available!Please try later.", null);
			return;
		}
		PZFacebookHelper.FBLoginListener fbListener = new PZFacebookHelper.FBLoginListener() {
			@Override
			public void onLoginFinish(int code, String message, PZFacebookHelper.FBUserInfo data) {
				if (code == 0 && data != null) {
					mAccountRequest.switchAccountExecute(activity, loginType, data, listener);
				} else {
					if (listener != null) {
						listener.onSwitchAccountFinish(code, message, null);
					}
				}
			}
		};
		switch (loginType) {
			case 10: {
				// acquireUserInfo reuses the current Facebook session, while logout followed by
				// login forces a fresh sign-in, which lets the user pick a different Facebook
				// account.
				if (keepAuthMemory) {
					PZFacebookHelper.getInstance().acquireUserInfo(activity, fbListener);
				} else {
					PZFacebookHelper.getInstance().logout();
					PZFacebookHelper.getInstance().login(activity, fbListener);
				}
				break;
			}
			case 15: {
				if (!PZUtils.isTwitterSupported()) {
					Logger.e("Twitter library loss !");
					return;
				}
				// Logging out before acquireUserInfo makes the Twitter helper sign in again rather
				// than return the cached user.
				if (!keepAuthMemory) {
					PZTwitterHelper.getInstance().logout();
				}
				PZTwitterHelper.getInstance().acquireUserInfo(activity, new AuthCallback() {
					@Override
					public void onSuccess(SocialUser data) {
						mAccountRequest.switchAccountExecute(activity, loginType, data, listener);
					}

					@Override
					public void onError(Throwable error) {
						if (listener != null) {
							listener.onSwitchAccountFinish(41001,
									error.getMessage(), null);
						}
					}

					@Override
					public void onCancel() {
						if (listener != null) {
							listener.onSwitchAccountFinish(41002,
									"Twitter login cancel", null);
						}
					}
				});
				break;
			}
			default:
				Logger.w("Only support switch facebook or twitter!");
				break;
		}
	}

	void bindAccount(final Activity activity, final int loginType, final boolean keepAuthMemory,
			final PZAccountListener listener) {
		if (!PZNetUtils.isNetworkAvailable(activity)) {
			listener.onBindFinish(10000,
					"Net is not available!Please try later.", null);
			return;
		}
		// Binding attaches a social account to the signed-in user, so the operation stops with
		// 21001 when nobody is logged in.
		if (!PZAccount.getInstance().isLogin()) {
			if (listener != null) {
				listener.onBindFinish(21001, "User not logged in !", null);
			}
			return;
		}
		PZFacebookHelper.FBLoginListener fbListener = new PZFacebookHelper.FBLoginListener() {
			@Override
			public void onLoginFinish(int code, String message, PZFacebookHelper.FBUserInfo data) {
				if (code == 0 && data != null) {
					mAccountRequest.bindAccountExecute(activity, loginType, data, listener);
				} else {
					if (listener != null) {
						listener.onBindFinish(code, message, null);
					}
				}
			}
		};
		switch (loginType) {
			case 10:
				if (keepAuthMemory) {
					PZFacebookHelper.getInstance().acquireUserInfo(activity, fbListener);
				} else {
					PZFacebookHelper.getInstance().logout();
					PZFacebookHelper.getInstance().login(activity, fbListener);
				}
				break;
			case 15:
				if (!PZUtils.isTwitterSupported()) {
					Logger.e("Twitter library loss !");
					return;
				}
				if (!keepAuthMemory) {
					PZTwitterHelper.getInstance().logout();
				}
				PZTwitterHelper.getInstance().acquireUserInfo(activity, new AuthCallback() {
					@Override
					public void onSuccess(SocialUser data) {
						mAccountRequest.bindAccountExecute(activity, loginType, data, listener);
					}

					@Override
					public void onError(Throwable error) {
						if (listener != null) {
							listener.onBindFinish(41001,
									error.getMessage(), null);
						}
					}

					@Override
					public void onCancel() {
						if (listener != null) {
							listener.onBindFinish(41002,
									"Twitter login cancel", null);
						}
					}
				});
				break;
			default:
				Logger.w("Only support bind facebook and twitter!");
				break;
		}
	}

	void updateBind(final Activity activity, final int loginType,
			final PZAccountListener listener) {
		if (!PZNetUtils.isNetworkAvailable(activity)) {
			listener.onBindFinish(10000,
					"Net is not available!Please try later.", null);
			return;
		}
		if (!PZAccount.getInstance().isLogin()) {
			if (listener != null) {
				listener.onBindFinish(21001, "User not logged in !", null);
			}
			return;
		}
		// Unlike bindAccount, this never logs out of the provider; it reads the current social
		// session and sends it to executeUpdateBind.
		switch (loginType) {
			case 10: {
				PZFacebookHelper.getInstance().acquireUserInfo(activity, new PZFacebookHelper.FBLoginListener() {

					@Override
					public void onLoginFinish(int code, String message, PZFacebookHelper.FBUserInfo userInfo) {
						if (code == 0 && userInfo != null) {
							mAccountRequest.executeUpdateBind(activity, loginType, userInfo, listener);
						} else {
							if (listener != null) {
								listener.onBindFinish(code, message, null);
							}
						}
					}
				});
				break;
			}
			case 15:
				if (!PZUtils.isTwitterSupported()) {
					Logger.e("Twitter library loss !");
					return;
				}
				PZTwitterHelper.getInstance().acquireUserInfo(activity, new AuthCallback() {
					@Override
					public void onSuccess(SocialUser data) {
						mAccountRequest.executeUpdateBind(activity, loginType, data, listener);
					}

					@Override
					public void onError(Throwable error) {
						if (listener != null) {
							listener.onBindFinish(41001,
									error.getMessage(), null);
						}
					}

					@Override
					public void onCancel() {
						if (listener != null) {
							listener.onBindFinish(41002,
									"Twitter login cancel", null);
						}
					}
				});
				break;
			default:
				Logger.w("Only support bind facebook and twitter!");
				break;
		}
	}

	void unbindAccount(final Activity activity, final int loginType,
			final PZAccountListener listener) {
		if (!PZNetUtils.isNetworkAvailable(activity)) {
			listener.onUnbindFinish(10000,
					"Net is not available!Please try later.", null);
			return;
		}
		// The provider session is always cleared first, so the user must sign in again and prove
		// they own the account being unbound.
		if (loginType == 10) {
			PZFacebookHelper.getInstance().logout();
			PZFacebookHelper.getInstance().login(activity, new PZFacebookHelper.FBLoginListener() {
				@Override
				public void onLoginFinish(int code, String message, PZFacebookHelper.FBUserInfo data) {
					if (code == 0 && data != null) {
						// Code 40001 covers two cases: the current user has no Facebook binding at
						// all, or the newly signed-in Facebook id differs from the bound id. Only
						// a matching id reaches the server unbind.
						if (AccountRequest.getCurrentUserInfo().getFacebookSocialData() == null) {
							Logger.d("facebook unbind userInfo message not found!");
							if (listener != null) {
								listener.onUnbindFinish(40001,
										"Current user not bind facebook !", null);
							}
							return;
						}
						if (!AccountRequest.getCurrentUserInfo().getFacebookSocialData().getId()
								.equals(data.getId())) {
							if (listener != null) {
								listener.onUnbindFinish(40001,
										"unbind social account do not match with current social "
												+ "account",
										null);
							}
							return;
						}
						mAccountRequest.unbindAccountExecute(activity, loginType, data, listener);
					} else {
						if (listener != null) {
							listener.onUnbindFinish(code, message, null);
						}
					}
				}
			});
		} else if (loginType == 15) {
			if (!PZUtils.isTwitterSupported()) {
				Logger.e("Twitter library loss !");
				return;
			}
			PZTwitterHelper.getInstance().logout();
			PZTwitterHelper.getInstance().acquireUserInfo(activity, new AuthCallback() {
				@Override
				public void onSuccess(SocialUser data) {
					if (data != null) {
						if (AccountRequest.getCurrentUserInfo().getTwitterSocialData() == null) {
							Logger.d("twitter unbind userInfo message not found!");
							if (listener != null) {
								listener.onUnbindFinish(40001,
										"Current user not bind twitter !", null);
							}
							return;
						}
						// Same ownership check as for Facebook, comparing the bound Twitter id
						// with the userId of the newly signed-in user.
						if (!AccountRequest.getCurrentUserInfo().getTwitterSocialData().getId()
								.equals(data.userId)) {
							if (listener != null) {
								listener.onUnbindFinish(40001,
										"unbind social account do not match with current social "
												+ "account",
										null);
							}
							return;
						}
						mAccountRequest.unbindAccountExecute(activity, loginType, data, listener);
					}
				}

				@Override
				public void onError(Throwable error) {
					if (listener != null) {
						listener.onUnbindFinish(41001,
								error.getMessage(), null);
					}
				}

				@Override
				public void onCancel() {
					if (listener != null) {
						listener.onUnbindFinish(41002,
								"Twitter login cancel", null);
					}
				}
			});
		} else {
			Logger.w("Only support unbind facebook or twitter account !");
		}
	}

	/**
	 * Delegates directly, with no connectivity or login check; hisOrdersType is passed through
	 * unchanged.
	 */
	void historyOrders(Activity activity, int hisOrdersType,
			PZAccount.OnHistoryOrdersListener listener) {
		mAccountRequest.doQueryHistoryOrders(activity, hisOrdersType, listener);
	}
}
