/*
 * getInstance reads the JSON once under a class lock and keeps it for the process. Getters read
 * with opt calls, so a missing key gives a default: an empty string, 0, false, or 100 for the
 * avatar sizes. A missing or malformed file is logged and an empty object used, so every getter
 * then returns its default. The first call needs PZPlatform's activity for its assets.
 */
package com.dravorio.sdk.utils;

import com.dravorio.sdk.PZPlatform;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's config file, assets/pz_config.json, loaded on first use through the activity
 * PZPlatform holds. Its keys are named after the getters.
 */
public class PZChannelConfig {
	public static final String FILE = "pz_config.json";
	/**
	 * Null until the first getInstance and never reset, so later changes to the file aren't seen.
	 */
	private static PZChannelConfig instance;
	private final JSONObject json;

	private PZChannelConfig(JSONObject json) {
		this.json = json;
	}

	public static synchronized PZChannelConfig getInstance() {
		if (instance == null) {
			JSONObject json = new JSONObject();
			try (InputStream in = PZPlatform.getInstance().getActivity().getAssets().open(FILE)) {
				// The delimiter \A matches only at the start of input, so next() returns the whole
				// stream as one token; an empty file throws there and is caught.
				json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} catch (Exception e) {
				Logger.e("Can't read " + FILE + ": " + e);
			}
			// Set even after a failed read, so the read is not retried.
			instance = new PZChannelConfig(json);
		}
		return instance;
	}

	public int getEnv() { return json.optInt("env"); }
	public boolean isDebug() { return json.optBoolean("debug"); }
	public String getGameId() { return json.optString("gameId"); }
	public String getGameSecret() { return json.optString("gameSecret"); }
	public boolean isOfflineEnable() { return json.optBoolean("offlineEnable"); }
	public boolean isFriendsEnable() { return json.optBoolean("friendsEnable"); }
	public String getFacebook_app_id() { return json.optString("facebook_app_id"); }
	public int getAvatarWidth() { return json.optInt("avatarWidth", 100); }
	public int getAvatarHeight() { return json.optInt("avatarHeight", 100); }
	public String getTwitterConsumerKey() { return json.optString("twitterConsumerKey"); }
	public String getTwitterConsumerSecret() { return json.optString("twitterConsumerSecret"); }
	public String getFacebookPageId() { return json.optString("facebookPageId"); }
	public String getFacebookPagePath() { return json.optString("facebookPagePath"); }
	public String getTwitterFansPagePath() { return json.optString("twitterFansPagePath"); }
	public String getInsPagePath() { return json.optString("insPagePath"); }
	public String getYoutubePageChannelId() { return json.optString("youtubePageChannelId"); }
	public String getSurveyUrl() { return json.optString("surveyUrl"); }
}
