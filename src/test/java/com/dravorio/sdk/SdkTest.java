/*
 * Base for Robolectric tests of the PZPlatform singleton: each test starts with a freshly set-up
 * ExampleActivity that has already logged pz_launch, and that activity is destroyed after the
 * test. Outcomes are read from ShadowLog messages, which await polls while running the main
 * looper's queued tasks, and answer returns a result to what the activity started for result.
 */
package com.dravorio.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravorio.sdk.example.ExampleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import passport.PassportServer;

/** Starts the passport stand-in and the example activity, whose listener logs every callback. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
	private static PassportServer server;
	protected ActivityController<ExampleActivity> controller;
	protected Activity activity;
	protected final PZPlatform sdk = PZPlatform.getInstance();

	@Before
	public void start() throws Exception {
		// Created only before the first test; the static field keeps that one server for every
		// later test in the run.
		if (server == null) server = new PassportServer(8080, "1001", "example-secret");
		ShadowLog.clear();
		controller = Robolectric.buildActivity(ExampleActivity.class).setup();
		activity = controller.get();
		await("pz_launch");
	}

	@After
	public void stop() {
		controller.destroy();
	}

	/**
	 * Tries up to 1000 times with 10 ms sleeps, so about 10 seconds plus idling time, and runs
	 * queued main-looper work before each check so posted callbacks can log; on timeout it fails
	 * with the whole log.
	 */
	protected static void await(BooleanSupplier done) {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out; log:\n" + log());
	}

	protected static void await(String text) {
		await(() -> log().contains(text));
	}

	protected static String log() {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) sb.append(item.msg).append('\n');
		return sb.toString();
	}

	/**
	 * Pops the next start-for-result and hands it the result, so the activity's onActivityResult
	 * sees its request code; it throws a NullPointerException when nothing was started.
	 */
	protected void answer(int resultCode, Intent data) {
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(started, resultCode, data);
	}
}
