/*
 * Opens the fixed page URLs.ABOUT_GOOMA in an in-app WebView, titled with the app_name_title
 * string. onCreate prepares the address and title before calling super.onCreate, then calls
 * initWebView. initWebView enables JavaScript, turns off saved passwords, form data and zoom,
 * loads the page, and attaches a RecyclingWebViewClient.
 */
package com.xs.gumaapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.URLs;

/**
 * 加载网页
 */
public class RecyclingActivity extends BaseActivity {

    private String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The address is a constant, so this screen always opens the same page whatever Intent
        // started it.
        url = URLs.ABOUT_GOOMA;
        // 网址规范
        if (url.startsWith("www")) {
            url = "http://" + url;
        }
        title = getString(R.string.app_name_title);
        // title is set before super.onCreate, so the base class sees it during its own onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycling);
        initWebView();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.public_webview);

        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(false);

        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // JavaScript is turned on for the loaded page; the SuppressLint above the method silences
        // the lint warning for this line.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // Loading begins before the view client is attached on the next line, and both happen in
        // this one call.
        webView.loadUrl(url);
        // 接口设置
        webView.setWebViewClient(new RecyclingWebViewClient(this));
    }

}
