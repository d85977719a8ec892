/*
 * Holds a social account's id, name and token, which AccountRequest sends as the social fields.
 */
package com.dravorio.sdk.common.auth;

public class SocialUser {
	public String userId;
	public String userName;
	public String token;

	public SocialUser(String userId, String userName, String token) {
		this.userId = userId;
		this.userName = userName;
		this.token = token;
	}
}
