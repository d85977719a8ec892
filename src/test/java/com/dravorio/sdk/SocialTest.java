/*
 * Tests Facebook (brand 10) and Twitter (brand 15) through the SDK. Each platform dialog is an
 * activity started for result; the test answers it with an intent carrying a made-up user, a share
 * result or an error, then waits for the listener's log line. Across the tests, 0 is success, a
 * cancel gives 41002 and an error extra gives 41003 followed by its text. Binding an id owned by
 * another account gives 40003, and unbinding while signed in with a different id gives 40001. got
 * records share and social callbacks in order for one comparison at the end.
 */
package com.dravorio.sdk;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.dravorio.sdk.account.AccountRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocialTest extends SdkTest {
	private final List<String> got = new ArrayList<>();

	/**
	 * Builds the sign-in answer the Facebook stub reads: the id, name N plus id, token t plus id,
	 * and a friend list of one, Bob with id f1.
	 */
	private static Intent fbUser(String id) {
		return new Intent().putExtra("user_id", id).putExtra("name", "N" + id).putExtra("token", "t" + id)
				.putExtra("friends", "[{\"id\":\"f1\",\"name\":\"Bob\"}]");
	}

	/**
	 * The Twitter answer names the user under user_name and has no friend list.
	 */
	private static Intent twUser(String id) {
		return new Intent().putExtra("user_id", id).putExtra("user_name", "N" + id).putExtra("token", "t" + id);
	}

	/**
	 * A null answer goes back as RESULT_CANCELED so the stub reports a cancel; the call must have
	 * started its activity by the time it returns, since answer pops it at once.
	 */
	private void run(Runnable call, Intent answer, String expected) {
		ShadowLog.clear();
		call.run();
		answer(answer == null ? RESULT_CANCELED : RESULT_OK, answer);
		await(expected);
	}

	/**
	 * Encodes a real 4 by 4 bitmap, so code that decodes the bytes gets a valid PNG.
	 */
	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private String facebookId() {
		return AccountRequest.getCurrentUserInfo().getFacebookSocialData().getId();
	}

	@Test
	public void facebookLoginBindUpdateSwitchUnbindAndConnection() {
		sdk.disconnect(10);
		assertFalse(sdk.isConnected(10));
		// A nanoTime suffix makes the id new for this run, so no account on the server, which
		// outlives single tests, already has it bound.
		String fb = "fb" + System.nanoTime();
		run(() -> sdk.login(10), fbUser(fb), "onLoginFinish 0");
		assertTrue(sdk.isConnected(10) && sdk.isBound(10));
		// owner is the account the Facebook login created; switching to fb later must return to
		// it.
		String owner = AccountRequest.getCurrentUserInfo().getUserId();
		ShadowLog.clear();
		// A guest login follows, so the binds below target that other account.
		sdk.login(1);
		await("onLoginFinish 0");
		// fb already belongs to owner, so binding it to the guest gives 40003, while a fresh id
		// with b appended binds.
		run(() -> sdk.bindAccount(10, true), fbUser(fb), "onBindFinish 40003");
		run(() -> sdk.bindAccount(10, true), fbUser(fb + "b"), "onBindFinish 0");
		assertEquals(fb + "b", facebookId());
		sdk.disconnect(10);
		// After disconnect, updateBind runs a new sign-in and the bound id becomes the one with c
		// appended.
		run(() -> sdk.updateBind(10), fbUser(fb + "c"), "onBindFinish 0");
		assertEquals(fb + "c", facebookId());
		run(() -> sdk.switchAccount(10, true), fbUser(fb), "onSwitchAccountFinish 0");
		assertEquals(owner, AccountRequest.getCurrentUserInfo().getUserId());
		// owner is bound to fb, so answering with another Facebook id refuses the unbind with
		// 40001, and answering with fb succeeds.
		run(() -> sdk.unbindAccount(10), fbUser(fb + "x"), "onUnbindFinish 40001");
		run(() -> sdk.unbindAccount(10), fbUser(fb), "onUnbindFinish 0");
		assertFalse(sdk.isBound(10));
		sdk.disconnect(10);
		assertFalse(sdk.isConnected(10));
	}

	@Test
	public void facebookCancelAndError() {
		// A null answer is a cancel, 41002; RESULT_OK with an error extra is an error, 41003
		// followed by its text.
		run(() -> sdk.login(10), null, "onLoginFinish 41002");
		run(() -> sdk.switchAccount(10, true), new Intent().putExtra("error", "denied"), "onSwitchAccountFinish 41003 denied");
	}

	@Test
	public void facebookShareFriendsRequestsAndEvents() throws Exception {
		sdk.disconnect(10);
		run(() -> sdk.login(10), fbUser("fbs"), "onLoginFinish 0");
		sdk.shareLink(10, "Come play", "https://game.example", (code, message) -> got.add("link " + code));
		// The dialog is peeked, not popped, so its extras can be checked before answer consumes
		// it.
		Intent dialog = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals("https://game.example", dialog.getStringExtra("url"));
		assertEquals("Come play", dialog.getStringExtra("quote"));
		answer(RESULT_OK, new Intent());
		byte[] png = png();
		sdk.sharePhoto(10, png, png.length, null, "Look", null, (code, message) -> got.add("photo " + code));
		// Cancelling the photo dialog gives 41002.
		answer(RESULT_CANCELED, null);
		java.io.File file = new java.io.File(activity.getCacheDir(), "p.png");
		java.nio.file.Files.write(file.toPath(), png);
		sdk.sharePhoto(10, null, 0, file.toURI().toString(), "Look", null, (code, message) -> got.add("url " + code));
		// From a file URI the dialog starts only later, so the test waits for it before answering.
		await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		answer(RESULT_OK, new Intent());
		sdk.setAvatarSize(50, 60);
		// Friends come from the last sign-in's list, which holds Bob, and the avatar size set
		// above goes into the picture URL: 50 and 60 give width=50&height=60.
		sdk.friends((code, message, friends) -> got.add(friends.get(0).getName() + " " + friends.get(0).getAvatarUrl()));
		sdk.invite("Title", "Join", (code, message, id, to) -> got.add("invite " + code + " " + id + " " + to));
		// The request_id and recipients of the invite result come back as the id and to arguments.
		answer(RESULT_OK, new Intent().putExtra("request_id", "r1").putStringArrayListExtra("recipients", new ArrayList<>(Arrays.asList("f1"))));
		sdk.request("Gift", "Title", "data", Arrays.asList("f1"), 1, (code, message, id, to) -> got.add("request " + code + " " + message));
		// The dialog's title extra holds the first argument, Gift, and type 1 goes out as the
		// APP_USERS filter.
		dialog = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals("Gift", dialog.getStringExtra("title"));
		assertEquals("APP_USERS", dialog.getStringExtra("filters"));
		// An error extra wins over RESULT_OK, so the request answers 41003 with its message.
		answer(RESULT_OK, new Intent().putExtra("error", "no friends"));
		assertEquals(Arrays.asList("link 0", "photo 41002", "url 0", "Bob https://graph.facebook.com/f1/picture?width=50&height=60",
				"invite 0 r1 [f1]", "request 41003 no friends"), got);
		sdk.traceFBEvent("level_up", null);
		assertTrue(log().contains("Facebook event level_up"));
	}

	@Test
	public void twitterLoginUnbindShareAndConnection() {
		sdk.disconnect(15);
		// The first sign-in is cancelled, giving 41002, before a second one succeeds.
		run(() -> sdk.login(15), null, "onLoginFinish 41002");
		String tw = "tw" + System.nanoTime();
		run(() -> sdk.login(15), twUser(tw), "onLoginFinish 0");
		assertTrue(sdk.isConnected(15) && sdk.isBound(15));
		// Answering with a Twitter id other than the bound one refuses the unbind with 40001.
		run(() -> sdk.unbindAccount(15), twUser(tw + "x"), "onUnbindFinish 40001");
		sdk.shareLink(15, "Come play", "https://game.example", (code, message) -> got.add("link " + code));
		// The tweet composer starts only after queued work runs; its text extra carries the shared
		// text.
		await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		assertEquals("Come play", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("text"));
		answer(RESULT_OK, new Intent().putExtra("tweet_id", "t1"));
		sdk.sharePhoto(15, png(), 0, null, "Look", "https://game.example", (code, message) -> got.add("photo " + code + " " + message));
		await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		// An error extra gives 41003 with its text, as it does for Facebook.
		answer(RESULT_OK, new Intent().putExtra("error", "too long"));
		assertEquals(Arrays.asList("link 0", "photo 41003 too long"), got);
		sdk.disconnect(15);
		assertFalse(sdk.isConnected(15));
	}
}
