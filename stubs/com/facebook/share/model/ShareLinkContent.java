package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

/** Stand-in for the Facebook SDK: a link to share. */
public class ShareLinkContent extends ShareContent {
	ShareLinkContent(Bundle extras) { super(extras); }

	public static class Builder {
		private final Bundle b = new Bundle();

		/**
		 * A null URL becomes the text null here, unlike the Facebook SDK.
		 */
		public Builder setContentUrl(Uri url) { b.putString("url", String.valueOf(url)); return this; }
		public Builder setQuote(String quote) { b.putString("quote", quote); return this; }
		public ShareLinkContent build() { return new ShareLinkContent(b); }
	}
}
