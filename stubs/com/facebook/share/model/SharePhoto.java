package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

/** Stand-in for the Facebook SDK: one photo to share. */
public class SharePhoto {
	/**
	 * Has no getBitmap or getCaption, unlike the Facebook SDK.
	 */
	final Bundle extras;

	SharePhoto(Bundle extras) { this.extras = extras; }

	public static class Builder {
		private final Bundle b = new Bundle();

		public Builder setBitmap(Bitmap bitmap) { b.putParcelable("bitmap", bitmap); return this; }
		public Builder setCaption(String caption) { b.putString("caption", caption); return this; }
		public SharePhoto build() { return new SharePhoto(b); }
	}
}
