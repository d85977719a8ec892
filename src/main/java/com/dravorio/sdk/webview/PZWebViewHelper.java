package com.dravorio.sdk.webview;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page in a full-screen dialog with the title over it. With backEnable, Back goes back in
 * the page's history while there is one; otherwise Back closes the page.
 */
public class PZWebViewHelper {
	private static final PZWebViewHelper INSTANCE = new PZWebViewHelper();

	public interface WebViewListener {
		void onWebViewClose();
	}

	public static PZWebViewHelper getInstance() {
		return INSTANCE;
	}

	public void showWebView(Activity activity, String url, final boolean backEnable, String title, final WebViewListener listener) {
		final WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		dialog.setTitle(title);
		dialog.setContentView(webView);
		dialog.setOnKeyListener((d, keyCode, event) -> {
			if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
			if (backEnable && webView.canGoBack()) {
				webView.goBack();
			} else {
				dialog.dismiss();
			}
			return true;
		});
		dialog.setOnDismissListener(d -> {
			if (listener != null) listener.onWebViewClose();
		});
		dialog.show();
	}
}
