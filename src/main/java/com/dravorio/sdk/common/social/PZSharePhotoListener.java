/*
 * Reports a photo share's result as a code and a message.
 */
package com.dravorio.sdk.common.social;

public interface PZSharePhotoListener {
	void sharePhotoCallback(int code, String message);
}
