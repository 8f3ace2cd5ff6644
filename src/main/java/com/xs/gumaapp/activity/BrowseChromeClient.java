/*
 * Ties the page's loading view to load progress: it is shown below 100 and hidden at 100, so it
 * reappears whenever progress drops again.
 */
package com.xs.gumaapp.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载完成后隐藏加载提示
 */
class BrowseChromeClient extends WebChromeClient {
	private final OpenBrowseWebActivity activity;

	BrowseChromeClient(OpenBrowseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.loadingView.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
	}
}
