/*
 * Answers at once from the last sign-in and ignores the token, where the Facebook SDK queries the
 * Graph API over the network.
 */
package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the Facebook SDK's Graph API: answers with the profile and friends of the last sign-in. */
public class GraphRequest {
	private static JSONObject sMe = new JSONObject();
	private static JSONArray sFriends = new JSONArray();
	private final Runnable call;

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects);
	}

	public static void setSignedInUser(String id, String name, String friends) {
		try {
			sMe = new JSONObject().put("id", id).put("name", name);
			sFriends = new JSONArray(friends == null ? "[]" : friends);
		} catch (org.json.JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private GraphRequest(Runnable call) {
		this.call = call;
	}

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
		return new GraphRequest(() -> callback.onCompleted(sMe));
	}

	public static GraphRequest newMyFriendsRequest(AccessToken token, GraphJSONArrayCallback callback) {
		return new GraphRequest(() -> callback.onCompleted(sFriends));
	}

	public void executeAsync() {
		call.run();
	}
}
