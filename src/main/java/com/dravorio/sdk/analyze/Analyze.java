package com.dravorio.sdk.analyze;

import android.os.Bundle;
import android.text.TextUtils;

import com.dravorio.sdk.PZPlatform;
import com.dravorio.sdk.facebook.PZFacebookHelper;
import com.dravorio.sdk.utils.PZChannelConfig;

import java.util.Map;

/**
 * The SDK's own events: each goes to Adjust, Firebase and, when a Facebook app id is set, Facebook,
 * carrying the BI attributes.
 */
public class Analyze {
	public static void traceLaunch() {
		trace("pz_launch");
	}

	public static void traceCompleteTutorial() {
		trace("pz_complete_tutorial");
	}

	private static void trace(String name) {
		Map<String, Object> attrs = PZPlatform.getInstance().getBIAttrs();
		PZAdjustHelper.getInstance().traceEvent(name, attrs);
		Bundle bundle = new Bundle();
		for (Map.Entry<String, Object> e : attrs.entrySet()) bundle.putString(e.getKey(), String.valueOf(e.getValue()));
		PZFirebaseHelper.getInstance(PZPlatform.getInstance().getActivity()).traceEvent(name, bundle);
		if (!TextUtils.isEmpty(PZChannelConfig.getInstance().getFacebook_app_id())) {
			PZFacebookHelper.getInstance().traceEvent(name, bundle);
		}
	}
}
