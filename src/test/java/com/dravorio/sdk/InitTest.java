/*
 * Checks the SDK that SdkTest starts: the log shows version and env, the push token is logged and
 * appears in the token message's JSON, and the latest toast mentions sandbox.
 */
package com.dravorio.sdk;

import static org.junit.Assert.assertTrue;

import com.dravorio.sdk.fcm.PZFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends SdkTest {
	@Test
	public void initStartsPushToastAndLaunchTrace() {
		String token = PZFirebaseMessagingService.deviceToken;
		assertTrue(log().contains("Puzzle SDK Version >>>>>>2.5.0, env=2"));
		assertTrue(log().contains("onPushDeviceToken " + token));
		assertTrue(sdk.getPushDeviceTokenMessage().contains("\"device_token\":\"" + token + "\""));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("sandbox"));
	}
}
