package com.facebook;

/** Stand-in for the Facebook SDK (a sign-in and share service that can't run here): the signed-in token. */
public class AccessToken {
	private static AccessToken sCurrent;
	private final String token;
	private final String userId;

	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	public static AccessToken getCurrentAccessToken() { return sCurrent; }
	public static void setCurrentAccessToken(AccessToken token) { sCurrent = token; }
	public String getToken() { return token; }
	public String getUserId() { return userId; }
	public boolean isExpired() { return false; }
}
