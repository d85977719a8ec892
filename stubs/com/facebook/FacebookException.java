package com.facebook;

/** Stand-in for the Facebook SDK: an error a dialog answered with. */
public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
