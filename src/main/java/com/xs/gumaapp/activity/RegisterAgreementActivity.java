package com.xs.gumaapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.URLs;

/**
 * Opened from the registration password screen's agreement link, with no extras.
 */
public class RegisterAgreementActivity extends BaseActivity {

    private String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = URLs.SOFTWARE_SERVICE_AGREEMENT;
        // 网址规范
        if (url.startsWith("www")) {
            url = "http://" + url;
        }
        title = getString(R.string.register_agentment);
        super.onCreate(savedInstanceState);
        // Uses the activity_about layout, which must contain a WebView with the id public_webview.
        setContentView(R.layout.activity_about);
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
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // The page starts loading before the view client is attached on the next line.
        webView.loadUrl(url);
        // 接口设置
        webView.setWebViewClient(new AgreementWebViewClient(this));
    }

}
