/*
 * Static helpers: detect whether the Twitter kit is on the classpath or a package is installed,
 * open the store page, write bytes or bitmaps into the activity's cache directory, download a
 * bitmap with timeouts, copy an image file into MediaStore for a shareable content URI, and send
 * an image to Instagram. The cache helpers need PZPlatform's activity.
 */
package com.dravorio.sdk.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dravorio.sdk.PZPlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class PZUtils {

	public static boolean isTwitterSupported() {
		try {
			// Loading by name only tests presence; absence means the kit isn't bundled.
			Class.forName("com.twitter.sdk.android.core.Twitter");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		// Null or empty names give false without querying.
		if (TextUtils.isEmpty(packageName)) return false;
		try {
			// On Android 11 and later this only sees packages the manifest makes visible; others
			// report false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void storeReview(Activity activity) {
		String pkg = activity.getPackageName();
		Intent intent;
		// With the Play Store app the market URI is pinned to it; otherwise the web page opens in
		// any handler.
		if (isPackageInstalled(activity, "com.android.vending")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)).setPackage("com.android.vending");
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
		}
		activity.startActivity(intent);
	}

	private static File cacheFile(String name) {
		return new File(PZPlatform.getInstance().getActivity().getCacheDir(), name);
	}

	public static File bytesToImageFile(byte[] bytes) {
		// Fixed name, so each call overwrites the previous file.
		File file = cacheFile("temp1.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
			return file;
		} catch (IOException e) {
			Logger.e("bytesToImageFile failed: " + e);
			// Returns null when the write fails.
			return null;
		}
	}

	public static Bitmap returnBitMap(String url, int timeoutSeconds) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Seconds become milliseconds for each limit separately: 5 gives 5000 ms to connect
			// and 5000 ms per read.
			conn.setConnectTimeout(timeoutSeconds * 1000);
			conn.setReadTimeout(timeoutSeconds * 1000);
			try (InputStream in = conn.getInputStream()) {
				// decodeStream gives null when the data isn't an image.
				return BitmapFactory.decodeStream(in);
			}
		} catch (IOException e) {
			Logger.e("returnBitMap failed: " + e);
			return null;
		}
	}

	public static File saveFile(Bitmap bitmap, String name) throws IOException {
		// A null bitmap gives null without creating a file.
		if (bitmap == null) return null;
		File file = cacheFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	public static Uri getImageContentUri(Context context, File imageFile) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Each call inserts a new MediaStore row, then copies the file's bytes into it.
		Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
			Files.copy(imageFile.toPath(), out);
			return uri;
		} catch (Exception e) {
			Logger.e("getImageContentUri failed: " + e);
			return null;
		}
	}

	public static Uri getImageUri(Context context, String path) {
		File file = new File(path);
		// Only existing regular files go on; missing paths and directories give null.
		return file.isFile() ? getImageContentUri(context, file) : null;
	}

	public static void sharePhotoByIns(Activity activity, Uri imageUri) {
		// The grant lets Instagram read the content URI; without Instagram installed startActivity
		// throws ActivityNotFoundException, so callers can check isPackageInstalled first.
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.instagram.android")
				.putExtra(Intent.EXTRA_STREAM, imageUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(intent);
	}
}
