/*
 * Shows the activities web page in a WebView under a dark title bar with a popup menu, and decides
 * what back means from the last link the page followed. onCreate binds the views, then builds the
 * title bar, then configures the WebView and loads the start page. The WebViewClient records each
 * link it handles in requestUrl, and backHandle reads that field to choose between closing the
 * screen, stepping back in web history and reloading the start page. The title-bar back arrow and
 * the hardware back key both go through backHandle.
 */
package com.yx.guma.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

public class ActivityWebActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.llLodding)
    LinearLayout llLodding;
    @BindView(R.id.csvWebGtj)
    WebView csvWebGtj;

    /**
     * Last link handled by the WebViewClient; while it is empty, back closes the activity.
     */
    private String requestUrl = "";

    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_web);
        // Binding has to come after setContentView and before the init methods, which all use the
        // bound views.
        ButterKnife.bind(this);

        initNavView();
        initData();
        initView();
    }

    private void initData() {

    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(getResources().getColor(R.color.check_bg));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backHandle();
            }
        });
        titleBar.setTitle("最新活动");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        // Menu action builds the popup only if it is still null, and shows it below the tapped
        // view only when it is not already showing, so repeated taps never stack popups.
        imageAction=new TitleBar.ImageAction(R.mipmap.icon_menu) {

            @Override
            public void performAction(View view) {
                if (popWindow==null){
                    initPopupWindow();
                }
                if (popWindow!=null){
                    if (!popWindow.isShowing()){
                        popWindow.showAsDropDown(view,0,0);
                    }
                }
            }
        };
        titleBar.addAction(imageAction);
        // The popup is also built right away, so the null check in the action is a fallback.
        initPopupWindow();
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }

    public void initView() {

        WebSettings webSettings = csvWebGtj.getSettings();
        csvWebGtj.getSettings().setLoadsImagesAutomatically(true);
        csvWebGtj.setHorizontalScrollBarEnabled(true);
        csvWebGtj.setVerticalScrollBarEnabled(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        csvWebGtj.loadUrl(AppContext.base_html5_url + "Home/N_Activity?fromtype=app");

        csvWebGtj.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int position) {
                // The loading overlay stays until progress reaches 100, then is hidden for good.
                if (position == 100) {
                    llLodding.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, position);
            }
        });

        csvWebGtj.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Links open in this same WebView, and returning true means the WebView does no
                // extra handling of its own; the recorded link drives backHandle.
                requestUrl = url;
                view.loadUrl(url);
                return true;
            }
        });
    }

    private String getBaseUrl() {
        String tempUrl = AppContext.base_html5_url;
        if (!StringUtils.isNullOrEmpty(tempUrl)) {
            int html5Cn = tempUrl.indexOf("com");
            if (html5Cn > 0) {
                tempUrl = tempUrl.substring(0, html5Cn);
            } else {
                html5Cn = tempUrl.indexOf("cn");
                if (html5Cn > 0) {
                    tempUrl = tempUrl.substring(0, html5Cn);
                }
            }
        }
        return tempUrl;
    }

    private void backHandle() {
        // With no link followed yet, back simply closes the screen.
        if (StringUtils.isNullOrEmpty(requestUrl)) {
            finish();
        } else {
            String baseUrl = getBaseUrl();
            // A link inside the site steps back in history, unless the WebView's original URL is
            // still the start page, in which case the screen closes.
            if (requestUrl.contains(baseUrl)) {
                String originalUrl = csvWebGtj.getOriginalUrl();
                if (!StringUtils.isNullOrEmpty(originalUrl) && originalUrl.contains("Home/N_Activity?fromtype=app")) {
                    finish();
                } else {
                    csvWebGtj.goBack();
                }
            } else {
                // A link outside the site clears requestUrl and reloads the start page, so the
                // next back closes the screen unless another link was followed.
                requestUrl = "";
                csvWebGtj.loadUrl(AppContext.base_html5_url + "Home/N_Activity?fromtype=app");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back uses the same rules as the title-bar arrow.
        backHandle();
    }
}
