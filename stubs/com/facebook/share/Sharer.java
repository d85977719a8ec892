package com.facebook.share;

/** Stand-in for the Facebook SDK: the outcome of a share. */
public interface Sharer {
	class Result {
	}
}
