/*
 * Shows a fixed about page in an embedded WebView: onCreate resolves the page address from
 * URLs.ABOUT_GOOMA, inflates the layout, then initWebView configures the view and loads that
 * address.
 */
package com.xs.gumaapp.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xs.gumaapp.activity.R;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.URLs;

public class AboutActivity extends BaseActivity {
	private WebView webView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		url = URLs.ABOUT_GOOMA;
		if (url.startsWith("www")) {
			url = "http://" + url;
		}
		title = getString(R.string.app_name_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initWebView();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.public_webview);

		WebSettings webSettings = webView.getSettings();
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setHorizontalScrollBarEnabled(true);// 水平显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);// 不保存表单数据
		// Scripts are enabled while zoom, saved passwords and saved form data are turned off.
		webSettings.setJavaScriptEnabled(true);
		// 不支持缩放
		webSettings.setSupportZoom(false);

		webView.loadUrl(url);
		webView.setWebViewClient(new AboutWebViewClient(this));
	}
}
