/*
 * A null photo throws here, while the SDK's builder skips it.
 */
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;

/** Stand-in for the Facebook SDK: photos to share. */
public class SharePhotoContent extends ShareContent {
	SharePhotoContent(Bundle extras) { super(extras); }

	public static class Builder {
		private final ArrayList<Bundle> photos = new ArrayList<>();

		public Builder addPhoto(SharePhoto photo) { photos.add(photo.extras); return this; }

		public SharePhotoContent build() {
			Bundle b = new Bundle();
			b.putParcelableArrayList("photos", photos);
			return new SharePhotoContent(b);
		}
	}
}
