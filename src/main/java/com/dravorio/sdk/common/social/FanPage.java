/*
 * Each brand method builds an app address and a web address from the page id or path and lets open
 * choose between them.
 */
package com.dravorio.sdk.common.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dravorio.sdk.utils.PZUtils;

/**
 * Opens a brand's page: in the brand's app when it is installed, else at the page's web address.
 */
public class FanPage {
	public static void openFBFanPage(Activity activity, String pageId, String path) {
		open(activity, "com.facebook.katana", "fb://page/" + pageId, "https://www.facebook.com/" + path);
	}

	public static void openTwitterFanPage(Activity activity, String path) {
		open(activity, "com.twitter.android", "twitter://user?screen_name=" + path, "https://twitter.com/" + path);
	}

	public static void openInsFanPage(Activity activity, String path) {
		// Instagram's app form is itself a web address, one with a _u path segment, which the
		// package pin sends to the app.
		open(activity, "com.instagram.android", "https://instagram.com/_u/" + path, "https://www.instagram.com/" + path);
	}

	public static void openYouTubeFanPage(Activity activity, String channelId) {
		String web = "https://www.youtube.com/channel/" + channelId;
		// YouTube uses the web address for both, so the choice only decides whether the intent is
		// pinned to the app.
		open(activity, "com.google.android.youtube", web, web);
	}

	private static void open(Activity activity, String pkg, String appUri, String webUri) {
		Intent intent;
		if (PZUtils.isPackageInstalled(activity, pkg)) {
			// Pinning the package keeps the view intent from resolving to another handler.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri)).setPackage(pkg);
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUri));
		}
		activity.startActivity(intent);
	}
}
