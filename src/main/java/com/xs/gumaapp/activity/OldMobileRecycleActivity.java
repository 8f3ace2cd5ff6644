/*
 * Shows the help page at URLs.HELP_DEAL in a WebView with JavaScript enabled, keeping every
 * followed link inside that view.
 */
package com.xs.gumaapp.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.URLs;

//回收流程
public class OldMobileRecycleActivity extends BaseActivity {

	private WebView webView;
	private String url ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		url = URLs.HELP_DEAL;
		if(url.startsWith("www")) {
			url = "http://"+url;
		}
		title = getString(R.string.recycle_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldmobile_recoveryt);
		initWebView();
	}
	private void initWebView() {
		webView = (WebView) findViewById(R.id.public_webview);
		WebSettings set = webView.getSettings();
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		// Password and form-data saving are turned off for this view, and zoom is disabled.
		set.setSavePassword(false);
		set.setSaveFormData(false);		
		set.setJavaScriptEnabled(true);
		set.setSupportZoom(false);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

		});
	}
}
