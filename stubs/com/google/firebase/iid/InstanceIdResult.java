package com.google.firebase.iid;

/** Stand-in for Firebase (Google's push servers can't be reached here). */
public class InstanceIdResult {
	private final String token;

	InstanceIdResult(String token) { this.token = token; }

	public String getToken() { return token; }
}
