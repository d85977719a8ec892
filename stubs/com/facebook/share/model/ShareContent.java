package com.facebook.share.model;

import android.os.Bundle;

/** Stand-in for the Facebook SDK: content a dialog shows, kept as the extras of its activity. */
public class ShareContent {
	public final Bundle extras;

	ShareContent(Bundle extras) { this.extras = extras; }
}
