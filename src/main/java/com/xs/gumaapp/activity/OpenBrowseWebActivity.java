/*
 * Shows a web page inside the app, taking the address and screen title from the launching Intent's
 * "url" and "title" extras. onCreate normalizes the address, sets the title, inflates the layout
 * and then calls initWebView. initWebView configures the WebView, starts loading the address, and
 * attaches a chrome client and a view client that receive this activity.
 */
package com.xs.gumaapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.xs.gumaapp.base.BaseActivity;

/**
 * 打开浏览链接展示
 */
public class OpenBrowseWebActivity extends BaseActivity {

    /**
     * Set once in onCreate from the Intent; it is the exact string passed to loadUrl.
     */
    private String url;
    private WebView webView;

    /**
     * Looked up in initWebView but not changed here; it is package-private, so classes in this
     * package can reach it.
     */
    LinearLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        if (url.startsWith("www")) {
            url = "http://" + url;
        }
        title = intent.getStringExtra("title");
        // title is assigned before super.onCreate, so it already holds its value when the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_browse_web);
        initWebView();

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        loadingView = (LinearLayout) findViewById(R.id.webview_loading);
        webView = (WebView) findViewById(R.id.public_webview);

        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(false);

        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // Loading starts here, and the two clients are attached right after it in the same call.
        webView.loadUrl(url);
        // 接口设置
        webView.setWebChromeClient(new BrowseChromeClient(this));
        webView.setWebViewClient(new BrowseWebViewClient(this));
    }

}
