/*
 * Wraps the server's user JSON and copies no fields out, so every getter reads it on demand;
 * toString returns the JSON text, which is how the user is saved and later restored by parse.
 */
package com.dravorio.sdk.account;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account the passport server returned: user id, token, login type and its social binds
 * ({"user_id", "token", "login_type", "socials": [{"type", "id", "name"}]}).
 */
public class PZUserInfo {
	private final JSONObject json;

	public PZUserInfo(JSONObject json) {
		this.json = json;
	}

	/**
	 * Null for null or malformed text, so a damaged saved user just means there is no offline
	 * user.
	 */
	static PZUserInfo parse(String text) {
		try {
			return text == null ? null : new PZUserInfo(new JSONObject(text));
		} catch (JSONException e) {
			return null;
		}
	}

	public String getUserId() { return json.optString("user_id"); }
	public String getToken() { return json.optString("token"); }
	public int getLoginType() { return json.optInt("login_type"); }
	public SocialData getFacebookSocialData() { return getSocialData(10); }
	public SocialData getTwitterSocialData() { return getSocialData(15); }

	/**
	 * Returns the first social entry whose type matches, or null when none matches or "socials" is
	 * absent.
	 */
	private SocialData getSocialData(int type) {
		JSONArray socials = json.optJSONArray("socials");
		for (int i = 0; socials != null && i < socials.length(); i++) {
			JSONObject s = socials.optJSONObject(i);
			if (s.optInt("type") == type) return new SocialData(s.optString("id"));
		}
		return null;
	}

	@Override
	public String toString() {
		return json.toString();
	}

	public static class SocialData {
		private final String id;

		SocialData(String id) {
			this.id = id;
		}

		public String getId() { return id; }
	}
}
