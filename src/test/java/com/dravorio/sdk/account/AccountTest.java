/*
 * Tests sign-in through the SDK against the passport server: which user id each kind of login
 * gives, history orders, behaviour with no network, and bind calls with no signed-in user. The
 * login helper clears the log, runs the call, waits for onLoginFinish 0 and returns the current
 * user's id.
 */
package com.dravorio.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravorio.sdk.SdkTest;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AccountTest extends SdkTest {
	private String login(Runnable call) {
		ShadowLog.clear();
		call.run();
		await("onLoginFinish 0");
		return AccountRequest.getCurrentUserInfo().getUserId();
	}

	@Test
	public void guestAutoDeviceLoginResetAndOfflineUser() {
		String guest = login(() -> sdk.login(1));
		// Login type 0 gives back the user of the guest login just before it.
		assertEquals(guest, login(() -> sdk.login(0)));
		// A login by name makes a different user, who is then kept as the offline user.
		String alice = login(() -> sdk.login("alice"));
		assertNotEquals(guest, alice);
		assertEquals(alice, sdk.getOfflineUser().getUserId());
		// Reset gives a new account, and a guest login afterwards no longer returns the first
		// guest.
		assertNotEquals(alice, login(() -> sdk.resetAccount()));
		assertNotEquals(guest, login(() -> sdk.login(1)));
	}

	@Test
	public void historyOrdersOfTheAskedType() {
		login(() -> sdk.login(1));
		JSONArray[] orders = new JSONArray[1];
		sdk.historyOrders(2, (code, message, list) -> orders[0] = list);
		await(() -> orders[0] != null);
		// Type 2 returns exactly one order for this guest, WEB.0003.
		assertEquals("WEB.0003", orders[0].optJSONObject(0).optString("order_id"));
		assertEquals(1, orders[0].length());
	}

	@Test
	public void noNetworkGives10000OrTheOfflineUserWhoLogsInAgainOnline() {
		String guest = login(() -> sdk.login(1));
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, login and bind both answer 10000.
		shadowOf(cm).setActiveNetworkInfo(null);
		sdk.login(1);
		sdk.bindAccount(10, false);
		await("onBindFinish 10000");
		await("onLoginFinish 10000");
		AccountConfig config = new AccountConfig();
		config.setGameId("1001");
		config.setGameSecret("example-secret");
		config.setOfflineEnable(true);
		// Initialising again with offline mode on lets a guest login succeed without a network,
		// returning the guest from before.
		AccountProcess.getInstance().initialize(config);
		login(() -> sdk.login(1));
		assertEquals(guest, AccountRequest.getCurrentUserInfo().getUserId());
		shadowOf(cm).setActiveNetworkInfo(online);
		ShadowLog.clear();
		// Now that the network is back, the connectivity broadcast makes the SDK log in online
		// again.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await("onLoginFinish 0 ok");
	}

	@Test
	public void bindWhileLoggedOutGives21001() throws Exception {
		java.lang.reflect.Field user = AccountRequest.class.getDeclaredField("sCurrentUser");
		user.setAccessible(true);
		// Emptying the private static current user leaves nobody signed in; both bind calls then
		// answer 21001, and split gives three pieces for two matches.
		user.set(null, null);
		sdk.bindAccount(10, false);
		sdk.updateBind(15);
		await(() -> log().split("onBindFinish 21001").length == 3);
	}
}
