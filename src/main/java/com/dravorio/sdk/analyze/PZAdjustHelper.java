/*
 * Sends a named event to Adjust, each map entry becoming a string callback parameter through
 * String.valueOf; a null map sends the event with no parameters.
 */
package com.dravorio.sdk.analyze;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Map;

public class PZAdjustHelper {
	private static final PZAdjustHelper INSTANCE = new PZAdjustHelper();

	public static PZAdjustHelper getInstance() {
		return INSTANCE;
	}

	public void traceEvent(String eventName, Map<String, Object> params) {
		AdjustEvent event = new AdjustEvent(eventName);
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) event.addCallbackParameter(e.getKey(), String.valueOf(e.getValue()));
		}
		Adjust.trackEvent(event);
	}
}
