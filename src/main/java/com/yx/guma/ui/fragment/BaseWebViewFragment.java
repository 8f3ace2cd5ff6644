/*
 * Shows a single web page under a title bar. newInstance stores the title, URL and arrow flag as
 * arguments, and onCreate reads them back. onCreateView binds the views, then styles the title bar
 * in one of two ways depending on AppManager.isNewVersion. initView then configures the WebView
 * and loads the URL, hiding the loading overlay once progress reaches 100.
 */
package com.yx.guma.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppManager;
import com.yx.guma.view.TitleBar;

/**
 * 公用的网页展示Fragment
 */
public class BaseWebViewFragment extends BaseV4Fragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.public_webview)
    WebView publicWebview;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.webview_loading)
    LinearLayout webviewLoading;

    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;

    private String title = "";
    private String url;
    private boolean showLeftArrow = true;

    /**
     * The argument keys must match the ones onCreate reads.
     */
    public static BaseWebViewFragment newInstance(String title, String url, boolean showLeftArrow) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putBoolean("showLeftArrow", showLeftArrow);
        BaseWebViewFragment fragment = new BaseWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the title stays "", url stays null and the left arrow stays visible.
        if (bundle != null) {
            title = (String) bundle.get("title");
            url = (String) bundle.get("url");
            showLeftArrow = bundle.getBoolean("showLeftArrow");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentViw = inflater.inflate(R.layout.activity_open_browse_web, container, false);
        // Binding must come before the title-bar and WebView setup, since both use the bound
        // fields.
        ButterKnife.bind(this, contentViw);
        // Only the first branch uses the title and showLeftArrow from the arguments. The second
        // sets a fixed title and leaves the left button's visibility untouched.
        if (!AppManager.isNewVersion) {
            initNavView();
        } else {
            initNavView2();
        }

        initView();
        return contentViw;
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        if (showLeftArrow) {
            titleBar.setLeftVisible(true);
        } else {
            titleBar.setLeftVisible(false);
        }
        titleBar.setTitle(title);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // The menu icon builds the popup if it is missing. It drops the popup below the icon only
        // when it is not already showing, so repeated taps do not stack popups.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // 点击弹出PopUpWindow
                if (popWindow==null) {
                    initPopupWindow();
                }
                if (popWindow!=null&&!popWindow.isShowing()){
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        // Builds the popup up front, so the first tap normally finds it ready.
        initPopupWindow();
    }

    private void initNavView2() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(getResources().getColor(R.color.check_bg));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        titleBar.setTitle("估吗");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // 点击弹出PopUpWindow
                if (popWindow==null) {
                    initPopupWindow();
                }
                if (popWindow!=null&&!popWindow.isShowing()){
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }

    private void initPopupWindow() {
        // The popup's entries are named in the comma-separated string passed to UIHelper.
        popWindow = UIHelper.initPopupWindow(mActivity,"home,userCenter,recycleCar");
    }

    /**
     * webView初始化
     */
    public void initView() {
        WebSettings mWebSettings = publicWebview.getSettings();
        mWebSettings.setLoadsImagesAutomatically(true);
        publicWebview.setHorizontalScrollBarEnabled(true);// 水平显示
        publicWebview.setVerticalScrollBarEnabled(false); // 垂直不显示
        mWebSettings.setSavePassword(false);
        mWebSettings.setSaveFormData(false);
        mWebSettings.setDomStorageEnabled(true);
        // JavaScript and DOM storage are enabled; saved passwords, form data and zoom are
        // disabled.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);

        publicWebview.loadUrl(url); // 这里可以是service返回的url

        publicWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the progress bar and overlay only at full progress. The null check covers
                // the case where the bound views are not set when the callback runs.
                if (newProgress == 100) {
                    if (progressbar != null && webviewLoading != null) {
                        progressbar.setVisibility(View.GONE);
                        webviewLoading.setVisibility(View.GONE);
                    }
                }

                super.onProgressChanged(view, newProgress);
            }
        });
        publicWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
