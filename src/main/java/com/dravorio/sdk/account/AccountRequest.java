/*
 * Every account operation is one background round trip: an entry point builds a parameter map,
 * post adds the cached client uuid, send adds game id and signature, and the parsed answer returns
 * through a Result. A successful login, switch, bind or unbind replaces the static current user,
 * ends offline mode and saves the user's JSON, which PZAccount reads back for offline login.
 * Config, current user and offline flag are static and shared by all instances, and send needs a
 * constructor to have run first.
 */
package com.dravorio.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dravorio.sdk.PZPlatform;
import com.dravorio.sdk.common.auth.SocialUser;
import com.dravorio.sdk.utils.Logger;
import com.dravorio.sdk.utils.PZNetUtils;
import com.dravorio.sdk.utils.ThreadPoolManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Calls the passport server: each request is a form POST with the game id, the device's client
 * uuid and a signature made with the game secret; the answer is {"code", "message", "data"}.
 * Listeners are called back on the main thread.
 */
public class AccountRequest {
	static final String PREF_USER = "user";
	private static final String PREF_UUID = "client_uuid";
	/**
	 * Operation kinds: execute picks the listener method by kind, and only LOGIN also saves the
	 * login type.
	 */
	private static final int LOGIN = 0, SWITCH = 1, BIND = 2, UNBIND = 3;
	/**
	 * Reported for any exception in a request, including a failed uuid fetch or an unparsable
	 * answer.
	 */
	private static final int NET_ERROR = 10001;

	private static AccountConfig sConfig;
	private static volatile PZUserInfo sCurrentUser;
	/**
	 * Set only when doLogin falls back to a stored user, and cleared by any later successful
	 * request.
	 */
	private static volatile boolean sOffline;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	/**
	 * When the network returns during an offline session and an activity exists, pings the server
	 * and, on code 0 while still offline, logs in again with the stored user's login type,
	 * reporting to PZAccount's listener.
	 */
	public static final PZNetUtils.OnNetStateChangeListener mOnNetStateChangeListener = available -> {
		final Activity activity = PZPlatform.getInstance().getActivity();
		if (!available || !sOffline || activity == null) return;
		post(activity, Constants.checkNetworkState, new HashMap<>(), (code, message, data) -> {
			if (code == 0 && sOffline) {
				AccountProcess.getInstance().handleLogin(activity, sCurrentUser.getLoginType(), PZAccount.getInstance().mListener);
			}
		});
	};

	interface Result {
		void onResult(int code, String message, JSONObject data);
	}

	public AccountRequest(AccountConfig config) {
		// The newest instance's config serves every request, since the field is static.
		sConfig = config;
	}

	public static PZUserInfo getCurrentUserInfo() {
		return sCurrentUser;
	}

	/**
	 * Without a network this answers at once on the caller's thread: code 0 with the saved user if
	 * offline login is enabled and one exists, otherwise 10000 and no user.
	 */
	void doLogin(Activity activity, String userName, PZAccountListener listener) {
		if (!PZNetUtils.isNetworkAvailable(activity)) {
			PZUserInfo offline = PZAccount.getInstance().getOfflineUser(activity);
			if (sConfig.isOfflineEnable() && offline != null) {
				sCurrentUser = offline;
				sOffline = true;
				listener.onLoginFinish(0, "Offline login", offline);
			} else {
				listener.onLoginFinish(10000, "Net is not available!Please try later.", null);
			}
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("user_name", userName);
		execute(activity, Constants.accountLoginUrl, params, LOGIN, listener);
	}

	void socialLoginExecute(Activity activity, int type, SocialUser user, PZAccountListener listener) {
		social(activity, Constants.accountSocialLoginUrl, type, user, LOGIN, listener);
	}

	void switchAccountExecute(Activity activity, int type, SocialUser user, PZAccountListener listener) {
		social(activity, Constants.accountSwitchAccountUrl, type, user, SWITCH, listener);
	}

	void bindAccountExecute(Activity activity, int type, SocialUser user, PZAccountListener listener) {
		social(activity, Constants.accountBindUrl, type, user, BIND, listener);
	}

	void executeUpdateBind(Activity activity, int type, SocialUser user, PZAccountListener listener) {
		social(activity, Constants.accountUpdateBindUrl, type, user, BIND, listener);
	}

	void unbindAccountExecute(Activity activity, int type, SocialUser user, PZAccountListener listener) {
		social(activity, Constants.accountUnbindUrl, type, user, UNBIND, listener);
	}

	/**
	 * Uses LOGIN, so a reset reports through onLoginFinish and saves the login type.
	 */
	void resetAccountExecute(Activity activity, String oldPassword, PZAccountListener listener) {
		Map<String, String> params = new HashMap<>();
		params.put("old_password", oldPassword);
		execute(activity, Constants.accountNewAccountUrl, params, LOGIN, listener);
	}

	/**
	 * Reports the data's "orders" array, or null when the data or the array is missing.
	 */
	void doQueryHistoryOrders(Activity activity, int type, final PZAccount.OnHistoryOrdersListener listener) {
		Map<String, String> params = userParams();
		params.put("type", String.valueOf(type));
		post(activity, Constants.historyPaidUrl, params, (code, message, data) ->
				listener.onHistoryOrders(code, message, data == null ? null : data.optJSONArray("orders")));
	}

	private void social(Activity activity, String url, int type, SocialUser user, int kind, PZAccountListener listener) {
		Map<String, String> params = userParams();
		params.put("type", String.valueOf(type));
		params.put("social_id", user.userId);
		params.put("social_name", user.userName);
		params.put("social_token", user.token);
		execute(activity, url, params, kind, listener);
	}

	/**
	 * Empty when nobody is logged in, so such requests carry no user_id or token.
	 */
	private static Map<String, String> userParams() {
		Map<String, String> params = new HashMap<>();
		if (sCurrentUser != null) {
			params.put("user_id", sCurrentUser.getUserId());
			params.put("token", sCurrentUser.getToken());
		}
		return params;
	}

	/**
	 * A nonzero code, or code 0 without data, leaves the session and preferences unchanged and
	 * reports a null user.
	 */
	private void execute(final Activity activity, String url, Map<String, String> params, final int kind, final PZAccountListener listener) {
		post(activity, url, params, (code, message, data) -> {
			PZUserInfo user = null;
			if (code == 0 && data != null) {
				user = new PZUserInfo(data);
				sCurrentUser = user;
				sOffline = false;
				SharedPreferences.Editor editor = prefs(activity).edit().putString(PREF_USER, user.toString());
				if (kind == LOGIN) editor.putInt(Constants.PZ_ACCOUNT_TYPE, user.getLoginType());
				editor.apply();
			}
			// Saving happens before this check, so a request without a listener still updates the
			// session.
			if (listener == null) return;
			switch (kind) {
				case LOGIN: listener.onLoginFinish(code, message, user); break;
				case SWITCH: listener.onSwitchAccountFinish(code, message, user); break;
				case BIND: listener.onBindFinish(code, message, user); break;
				default: listener.onUnbindFinish(code, message, user); break;
			}
		});
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(Constants.PZ_ACCOUNT_PREFS, Context.MODE_PRIVATE);
	}

	private static void post(final Context context, final String url, final Map<String, String> params, final Result result) {
		ThreadPoolManager.EXECUTOR.execute(() -> {
			int code;
			String message;
			JSONObject data = null;
			try {
				// The uuid is fetched once and cached; if fetching fails, the real call is never
				// sent and NET_ERROR is reported.
				String uuid = prefs(context).getString(PREF_UUID, "");
				if (uuid.isEmpty()) {
					uuid = send(Constants.accountAcquireUrl, new HashMap<>()).getJSONObject("data").getString("uuid");
					prefs(context).edit().putString(PREF_UUID, uuid).apply();
				}
				// This writes into the caller's map, as send does with game_id and sign.
				params.put("uuid", uuid);
				JSONObject answer = send(url, params);
				code = answer.optInt("code");
				message = answer.optString("message");
				data = answer.optJSONObject("data");
			} catch (Exception e) {
				Logger.e("Request " + url + " failed: " + e);
				code = NET_ERROR;
				message = "Connection failed: " + e.getMessage();
			}
			final int c = code;
			final String m = message;
			final JSONObject d = data;
			sHandler.post(() -> result.onResult(c, m, d));
		});
	}

	private static JSONObject send(String url, Map<String, String> params) throws Exception {
		params.put("game_id", sConfig.getGameId());
		params.put("sign", sign(params, sConfig.getGameSecret()));
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) body.append('&');
			body.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connect and read each time out after ten seconds, ending as NET_ERROR in post.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = conn.getInputStream()) {
			// The \A delimiter reads the whole body as one token; an empty body or an HTTP error
			// status throws, which also ends as NET_ERROR.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	/**
	 * Sorts entries by key, skips "sign", writes each as key=value&, appends the secret and
	 * returns the MD5 as 32 lowercase hex digits; e.g. {uuid=u1, game_id=g} with secret s hashes
	 * "game_id=g&uuid=u1&s".
	 */
	public static String sign(Map<String, String> params, String secret) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
			if (!e.getKey().equals("sign")) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((text + secret).getBytes(StandardCharsets.UTF_8));
			// Reading the digest as a positive BigInteger and padding to 32 digits keeps its
			// leading zero bytes.
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
