package com.dravorio.sdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The example launcher (mvn -q test -Dtest=ExampleRun): starts the example app and prints its log. */
public class ExampleRun extends SdkTest {
	@Test
	public void run() {
		sdk.login(1);
		await("onLoginFinish");
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println(item.tag + ": " + item.msg);
	}
}
