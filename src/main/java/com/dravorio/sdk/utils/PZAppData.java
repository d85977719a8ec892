/*
 * Builds new attribute maps from current state on each call. getKPIAttrs gathers game id, SDK and
 * game versions, the logged-in user's id and login type, and the player's id and name. getRUMAttrs
 * gathers device model, OS version, network state, advertising id and the platform's extra device
 * info, and needs PZPlatform's activity.
 */
package com.dravorio.sdk.utils;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dravorio.sdk.PZGameInfo;
import com.dravorio.sdk.PZPlatform;
import com.dravorio.sdk.PZPlayer;
import com.dravorio.sdk.account.AccountRequest;
import com.dravorio.sdk.account.PZUserInfo;

import java.util.HashMap;
import java.util.Map;

public class PZAppData {
	private static final PZAppData INSTANCE = new PZAppData();

	public static PZAppData getInstance() {
		return INSTANCE;
	}

	public Map<String, Object> getKPIAttrs() {
		PZPlatform platform = PZPlatform.getInstance();
		Map<String, Object> attrs = new HashMap<>();
		attrs.put("game_id", PZChannelConfig.getInstance().getGameId());
		attrs.put("sdk_version", platform.getSDKVersion());
		PZGameInfo game = platform.getGameInfo();
		attrs.put("game_version", game.getGameVersion());
		PZUserInfo user = AccountRequest.getCurrentUserInfo();
		// User fields appear only while someone is logged in; player fields are always read, so
		// getPlayer must not return null.
		if (user != null) {
			attrs.put("user_id", user.getUserId());
			attrs.put("login_type", user.getLoginType());
		}
		PZPlayer player = platform.getPlayer();
		attrs.put("player_id", player.getPlayerId());
		attrs.put("player_name", player.getPlayerName());
		return attrs;
	}

	public Map<String, Object> getRUMAttrs() {
		Activity activity = PZPlatform.getInstance().getActivity();
		Map<String, Object> attrs = new HashMap<>();
		attrs.put("device_model", Build.MODEL);
		attrs.put("os_version", Build.VERSION.RELEASE);
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// "none" when there is no active network or it isn't connected, otherwise its type name
		// such as "WIFI" or "MOBILE".
		attrs.put("network", info == null || !info.isConnected() ? "none" : info.getTypeName());
		// Reads PZDevice's cached id, which holds its initial value until initializeGooglePlayAdId
		// succeeds.
		attrs.put("ad_id", PZDevice.getGooglePlayAdId(activity));
		// Added last, so extra device info overrides any same-named key above.
		attrs.putAll(PZPlatform.getInstance().getExtendDeviceInfo());
		return attrs;
	}
}
