/*
 * Routes link taps in the about page's WebView: web addresses load again in the same view, and
 * other schemes go to the system as a view intent.
 */
package com.xs.gumaapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 关于页：网页链接在本页打开，其他协议的链接交给系统
 */
class AboutWebViewClient extends WebViewClient {
	private final AboutActivity activity;

	AboutWebViewClient(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			view.loadUrl(url);
		} else {
			try {
				// When no app handles the scheme, the exception is only logged and the tap does
				// nothing.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
