/*
 * initialize copies the survey URL from PZChannelConfig, and showSurvey builds the page address
 * from it, opens it through PZWebViewHelper with Back moving through page history, and reports
 * code 0 when the page closes. Without a URL the listener gets 45001 and no page opens.
 */
package com.dravorio.sdk.survey;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dravorio.sdk.utils.PZChannelConfig;
import com.dravorio.sdk.webview.PZWebViewHelper;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Shows the survey page of the config's survey URL for a type, with the properties as query
 * parameters.
 */
public class PZSurveyWrapper {
	private static final PZSurveyWrapper INSTANCE = new PZSurveyWrapper();
	private String mSurveyUrl;

	public interface PZSurveyListener {
		void onSurveyFinish(int code, String message);
	}

	public static PZSurveyWrapper getInstance() {
		return INSTANCE;
	}

	public void initialize() {
		mSurveyUrl = PZChannelConfig.getInstance().getSurveyUrl();
	}

	public void showSurvey(Activity activity, String type, JSONObject properties, final PZSurveyListener listener) {
		// Also true when initialize was never called (null) or the key is missing, since optString
		// yields an empty string.
		if (TextUtils.isEmpty(mSurveyUrl)) {
			if (listener != null) listener.onSurveyFinish(45001, "Survey url is not configured");
			return;
		}
		// appendQueryParameter encodes each value; type "nps" with properties {"level": 3} yields
		// "?type=nps&level=3", as optString turns non-strings into text.
		Uri.Builder url = Uri.parse(mSurveyUrl).buildUpon().appendQueryParameter("type", type);
		if (properties != null) {
			for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
				String key = keys.next();
				url.appendQueryParameter(key, properties.optString(key));
			}
		}
		// Closing the page by any route counts as finished with code 0.
		PZWebViewHelper.getInstance().showWebView(activity, url.build().toString(), true, type, () -> {
			if (listener != null) listener.onSurveyFinish(0, "Survey finished");
		});
	}
}
