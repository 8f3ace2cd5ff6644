/*
 * Opens the phone certification page in an embedded WebView under its own title, reusing the about
 * layout's public_webview. The URL gets a scheme prefix when needed, then the view is set up with
 * JavaScript on, zoom off and no saved passwords or form data before loading.
 */
package com.xs.gumaapp.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.URLs;

public class CertificationPhoneActivity extends BaseActivity {

	private WebView webView;
    private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		url = URLs.TAKE_PHONE;
		if (url.startsWith("www")) {
			url = "http://" + url;
		}

		title = getString(R.string.take_phone_name_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initWebView();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.public_webview);
		WebSettings webSettings = webView.getSettings();
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webView.loadUrl(url);
		// 设置Web视图
		webView.setWebViewClient(new QQWebViewClient(this));
	}
}
