/*
 * Reports a link share's result as a code and a message.
 */
package com.dravorio.sdk.common.social;

public interface PZShareLinkListener {
	void shareLinkCallback(int code, String message);
}
