/*
 * Shows a web page inside the app. The launching intent supplies a url and an optional title, and
 * onCreate normalizes the url before building the title bar and configuring the WebView. The title
 * bar's left button closes the screen, and its menu icon drops down a popup menu that UIHelper
 * builds. The WebView loads the page and hides a loading overlay once progress reports complete.
 * Every navigation stays inside the same view.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

public class OpenBrowseWebActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;

    @BindView(R.id.webview_loading)
    LinearLayout mLodding;
    @BindView(R.id.public_webview)
    WebView webView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_browse_web);
        // Views are bound before initNavView and initView run, since both use the bound layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        if (url.startsWith("www")){
            url="http://"+url;
        }
        title = intent.getStringExtra("title");
        initNavView();
        initView();
    }


    private void initNavView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The app name is the fallback title, used when the title extra is null or empty.
        String titleMsg = getResources().getString(R.string.app_name);
        if (!StringUtils.isNullOrEmpty(title)) {
            titleMsg = title;
        }
        titleBar.setTitle(titleMsg);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {

            @Override
            public void performAction(View view) {
                // The popup is already built at the end of initNavView, so this check only
                // rebuilds it if that earlier call left the field null.
                if (popWindow == null) {
                    initPopupWindow();
                }
                // Skipping a popup that is already showing keeps repeated taps from anchoring it
                // again.
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }


    /**
     * Configures the WebView and starts the load, so url must already be set by onCreate.
     */
    public void initView() {
        mLodding = (LinearLayout) findViewById(R.id.webview_loading);
        webView = (WebView) findViewById(R.id.public_webview);
        WebSettings webSettings = webView.getSettings();

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        // Saved passwords and form data are turned off, while JavaScript and DOM storage are
        // turned on so pages driven by scripts work.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        // Together with the wide viewport, overview mode scales the page to fit the screen width
        // when it first loads.
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading overlay is hidden only when progress reaches 100, and intermediate
                // values leave it showing.
                if (newProgress == 100) {
                    mLodding.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回false，意味着请求过程里，不管有多少次的跳转请求（即新的请求地址），均交给webView自己处理，这也是此方法的默认处理
                //返回true，说明你自己想根据url，做新的跳转
                view.loadUrl(url);
                return true;
            }
        });
    }

}
