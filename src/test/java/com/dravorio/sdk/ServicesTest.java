/*
 * Tests the SDK's services apart from account sign-in: billing through the stub's paid switch,
 * scheduled local notifications via the shadowed AlarmManager and NotificationManager,
 * notification taps and deep links, web view and survey dialogs, store, community and Instagram
 * links, and analytics traces with the BI attributes. Most checks read the lines the example
 * listener logs; others inspect Robolectric shadows of started activities, dialogs and alarms. got
 * collects callback outcomes in order so a test can compare the whole sequence at its end.
 */
package com.dravorio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.dravorio.sdk.account.AccountRequest;
import com.dravorio.sdk.payment.PZProduct;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ServicesTest extends SdkTest {
	private final List<String> got = new ArrayList<>();

	/**
	 * Pops the next started activity and joins its data URI and target package, so an intent with
	 * no package reads as the URI followed by null.
	 */
	private String nextStarted() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getData() + " " + intent.getPackage();
	}

	/**
	 * Registers the package with the shadow PackageManager, so the SDK's installed-app checks find
	 * it.
	 */
	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void billingProductsUnpaidPaidOwnedAndDisconnect() {
		// Only gems_500 is in the stub catalogue, so unknown is dropped and one product is
		// reported.
		sdk.localizedProducts(Arrays.asList("gems_500", "unknown"));
		assertTrue(log().contains("onLocalizedProductsFinish 0 Localized products successful ! [gems_500 $4.99]\n"));
		PZProduct gems = new PZProduct("gems_100", "100 Gems", "$0.99");
		// With paid still false the stub answers USER_CANCELED, which is logged as code 1.
		sdk.pay(activity, gems);
		assertTrue(log().contains("onPayFinish 1 Pay cancel ! null"));
		BillingClient.paid = true;
		try {
			sdk.pay(activity, gems);
			// Paid now, yet no success is logged while no player has entered the game.
			assertFalse(log().contains("onPayFinish 0"));
			sdk.enterGame(new PZPlayer());
			sdk.pay(activity, gems);
			// Three pieces mean two success lines: the purchase made before enterGame is reported
			// as well as the new one.
			assertEquals(3, log().split("onPayFinish 0 Pay successful ! gems_100").length);
			controller.pause().stop();
			sdk.onDestroy(activity);
			// After pause, stop and onDestroy the billing connection is no longer ready, so the
			// stub answers SERVICE_DISCONNECTED, logged as -1.
			sdk.pay(activity, gems);
			assertTrue(log().contains("onPayFinish -1 Pay failed !"));
		} finally {
			// paid is static, so it is reset even when an assertion fails, keeping later tests
			// unpaid.
			BillingClient.paid = false;
		}
	}

	@Test
	public void notificationsScheduleFireClearAndCancel() throws Exception {
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		// now is taken before scheduling; the 60-second notification must trigger within 2000 ms
		// of now + 60000, allowing for the time spent in between.
		long now = System.currentTimeMillis();
		sdk.displayLocalNotification("m1", "Title", "Body", "https://game.example/news", "", 60);
		sdk.displayLocalCustomNotification("Custom", "Body", "", "", 10);
		sdk.displayLocalRepeatNotification("Daily", "Body", "", "", 10, 3600);
		sdk.displayLocalNotification("Five", "Body", "", "", 10);
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(4, scheduled.size());
		assertTrue(scheduled.stream().anyMatch(a -> Math.abs(a.triggerAtTime - now - 60000) < 2000));
		// Repeat intervals are given in seconds too: 3600 becomes 3600000 ms.
		assertTrue(scheduled.stream().anyMatch(a -> a.interval == 3600000));
		// Sending each alarm's PendingIntent makes the SDK post its notification; await idles the
		// looper until all four are shown.
		for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) alarm.operation.send();
		await(() -> shadowOf(manager).size() == 4);
		// getNotification looks up by notification id: id 0 is the m1 message, whose tap intent
		// carries its id as pz_message_id, id 1 is the custom one using the pz_notification
		// layout, and id 3 is the Five one.
		Notification n = shadowOf(manager).getNotification(0);
		assertEquals("Title", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("m1", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("pz_message_id"));
		assertEquals("Five", shadowOf(manager).getNotification(3).extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.layout.pz_notification, shadowOf(manager).getNotification(1).contentView.getLayoutId());
		sdk.clearAllNotifications();
		assertEquals(0, shadowOf(manager).size());
		sdk.cancelAllNotifications();
		// Clearing empties the shown notifications, and cancelling then leaves no alarm scheduled,
		// the repeating one included.
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertTrue(sdk.isNotificationEnabled());
		sdk.openNotificationSetting();
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void tappedNotificationAndDeepLinkReachTheListener() {
		// newIntent hands the running activity the extras a tapped notification carries, the way
		// onNewIntent receives them.
		controller.newIntent(new Intent().putExtra("pz_message_id", "m2").putExtra("pz_url", "https://game.example/news"));
		assertTrue(log().contains("onNotificationClick m2 https://game.example/news"));
		// A second activity launched by a VIEW intent covers the deep-link launch path; it is
		// destroyed at once so it doesn't outlive the test.
		Robolectric.buildActivity(com.dravorio.sdk.example.ExampleActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("puzzle://level/3"))).setup().destroy();
		assertTrue(log().contains("onDeepLink puzzle://level/3"));
	}

	@Test
	public void webViewAndSurvey() throws Exception {
		sdk.showWebView("https://game.example/news", false, "News", () -> got.add("closed"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The WebView is the first child of the dialog's content view.
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://game.example/news", shadowOf(web).getLastLoadedUrl());
		assertEquals("News", shadowOf(dialog).getTitle());
		dialog.dismiss();
		// The survey URL is the survey address with type and then each entry of the JSON params as
		// query parameters: nps and level 3 give ?type=nps&level=3.
		sdk.showSurvey("nps", new JSONObject().put("level", 3), (code, message) -> got.add("survey " + code));
		web = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://survey.sdk.example/survey?type=nps&level=3", shadowOf(web).getLastLoadedUrl());
		ShadowDialog.getLatestDialog().dismiss();
		// Idling runs the dismissal callbacks, so survey 0 is recorded before the next call.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// With the private survey URL emptied through reflection, the next showSurvey answers
		// 45001 instead of code 0.
		java.lang.reflect.Field url = com.dravorio.sdk.survey.PZSurveyWrapper.class.getDeclaredField("mSurveyUrl");
		url.setAccessible(true);
		url.set(com.dravorio.sdk.survey.PZSurveyWrapper.getInstance(), "");
		sdk.showSurvey("nps", null, (code, message) -> got.add("survey " + code));
		// closed comes from dismissing the web view dialog, and survey 0 comes from dismissing the
		// survey dialog.
		assertEquals(Arrays.asList("closed", "survey 0", "survey 45001"), got);
	}

	@Test
	public void storeReviewCommunityPagesAndInstagram() {
		sdk.storeReview();
		// Without the Play Store app installed, review opens the web page with no target package.
		assertEquals("https://play.google.com/store/apps/details?id=com.dravorio.sdk null", nextStarted());
		// getNextStartedActivity pops the latest start first, so the four pages come back in
		// reverse call order: 10 Facebook, 15 Twitter, 17 Instagram, 18 YouTube.
		for (int brand : new int[]{18, 17, 15, 10}) sdk.showCommunity(brand);
		assertEquals("https://www.facebook.com/dravorio.puzzle null", nextStarted());
		assertEquals("https://twitter.com/dravorio_puzzle null", nextStarted());
		assertEquals("https://www.instagram.com/dravorio.puzzle null", nextStarted());
		assertEquals("https://www.youtube.com/channel/UC0000000000000000000000 null", nextStarted());
		// Brand 17 is checked against com.instagram.android, which is not installed yet, so the
		// first share answers 44001.
		assertFalse(sdk.isPackageInstalled(17));
		sdk.sharePhoto(17, new byte[]{1}, 1, null, null, null, (code, message) -> got.add("ins " + code));
		for (String pkg : new String[]{"com.android.vending", "com.facebook.katana", "com.instagram.android"}) install(pkg);
		assertTrue(sdk.isPackageInstalled(17));
		sdk.storeReview();
		assertEquals("market://details?id=com.dravorio.sdk com.android.vending", nextStarted());
		sdk.showCommunity(10);
		assertEquals("fb://page/200000000000002 com.facebook.katana", nextStarted());
		sdk.sharePhoto(17, new byte[]{1}, 1, null, null, null, (code, message) -> got.add("ins " + code));
		// The second share may complete only after queued work runs, so the test idles until both
		// its callback and its started send intent are there.
		await(() -> got.size() == 2 && shadowOf(activity).peekNextStartedActivity() != null);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND + " com.instagram.android", share.getAction() + " " + share.getPackage());
		assertEquals(Arrays.asList("ins 44001", "ins 0"), got);
	}

	@Test
	public void tracesAndBIAttrs() {
		sdk.traceADJEvent("buy", Collections.singletonMap("gold", 5));
		sdk.traceFIREvent("open", null);
		sdk.setUserProperties(Collections.singletonMap("vip", 2));
		sdk.setSessionTimeoutDuration(1800000);
		sdk.traceCompleteTutorial();
		// Each trace appears as a line from the Adjust, Firebase or Facebook stubs, such as Adjust
		// event buy {gold=5}; the tutorial event goes to both Adjust and Facebook.
		for (String line : new String[]{"Adjust event buy {gold=5}", "Firebase event open", "Firebase user property vip=2",
				"Firebase session timeout 1800000", "Adjust event pz_complete_tutorial", "Facebook event pz_complete_tutorial"}) {
			assertTrue(line, log().contains(line));
		}
		PZGameInfo game = new PZGameInfo();
		game.setGameVersion("1.2");
		sdk.setGameInfo(game);
		PZPlayer player = new PZPlayer();
		player.setPlayerId("p9");
		sdk.enterGame(player);
		sdk.setExtendDeviceAttrs(Collections.singletonMap("gpu", "x"));
		// The log is cleared so that await matches only this login's result.
		ShadowLog.clear();
		sdk.login(1);
		await("onLoginFinish 0");
		Map<String, Object> attrs = sdk.getBIAttrs();
		// getBIAttrs gathers the game version, the player id, the signed-in user id and the
		// extended device attributes into one map.
		assertEquals(Arrays.asList("1.2", "p9", AccountRequest.getCurrentUserInfo().getUserId(), "x"),
				Arrays.asList(attrs.get("game_version"), attrs.get("player_id"), attrs.get("user_id"), attrs.get("gpu")));
	}
}
