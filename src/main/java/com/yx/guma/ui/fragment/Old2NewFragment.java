package com.yx.guma.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.loopj.android.http.HttpGet;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.ModelLoadApi;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.PhoneComponentCheckActivity;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.view.TitleBar;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * 功能：以旧换新
 */
public  class  Old2NewFragment extends BaseV4Fragment {

    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.public_webview)
    WebView publicWebview;
    @BindView(R.id.webview_loading)
    LinearLayout webviewLoading;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    /**
     * Starts as an empty string when the fragment has no arguments.
     */
    private String requesturl = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old2new,container,false);
        ButterKnife.bind(this,view);
        initNavView();
        initView();
        return view;
    }
    public static Old2NewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        Old2NewFragment fragment = new Old2NewFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            requesturl = bundle.getString("url");
        }
    }
    private void initNavView() {
        // Hidden at start; navigation and error handling below decide when it appears.
        titleBar.setVisibility(View.GONE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftTextColor(getResources().getColor(R.color.check_bg));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The previous entry is read before goBack(), because going back moves the
                    // current index. The null check covers having no earlier entry.
                    WebBackForwardList history = publicWebview.copyBackForwardList();
                    WebHistoryItem previous = history.getItemAtIndex(history.getCurrentIndex() - 1);
                    publicWebview.goBack();
                // Going back to the store index page hides the title bar again.
                if (previous != null && previous.getOriginalUrl() != null
                        && previous.getOriginalUrl().contains("Recycle/Store/Index")) {
                    titleBar.setVisibility(View.GONE);
                }
            }
        });
        titleBar.setTitle("以旧换新");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // The popup is built lazily on the first tap and is only shown when it isn't already open.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            public void performAction(View view) {
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null) {
                    if (!popWindow.isShowing()) {
                        popWindow.showAsDropDown(view, 0, 0);
                    }
                }
            }
        };
        titleBar.addAction(imageAction);
    }
    private void initPopupWindow() {
        // The comma-separated names choose which entries UIHelper puts in the menu.
        popWindow = UIHelper.initPopupWindow(mActivity, "home,userCenter,recycleCar");
    }
    @SuppressLint("NewApi")
    public void initView() {
        WebSettings webSettings = publicWebview.getSettings();
        publicWebview.getSettings().setLoadsImagesAutomatically(true);
        publicWebview.setHorizontalScrollBarEnabled(true);
        publicWebview.setVerticalScrollBarEnabled(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // JavaScript and DOM storage are on. A wide viewport with overview mode fits the page to
        // the screen width, and zoom is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        publicWebview.loadUrl(requesturl);
        publicWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% both loading indicators go away and the WebView is shown. The
                // getActivity() check skips this once the fragment is detached.
                if (newProgress == 100 && getActivity() != null) {
                    progressbar.setVisibility(View.GONE);
                    webviewLoading.setVisibility(View.GONE);
                    publicWebview.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        publicWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every intercepted navigation starts with the title bar hidden; the checks below
                // may show it again.
                titleBar.setVisibility(View.GONE);
                // The custom scheme is never loaded. The start page is reloaded instead and the
                // recycle dialog is shown.
                if (url.contains("gumamas://storerecycle")) {
                    publicWebview.loadUrl(requesturl);
                    showRecycleHintDialog();
                    return true;
                }
                // Image, stylesheet, script and icon URLs are loaded directly and skip the host
                // and status checks below.
                if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".css") || url.endsWith(".js") || url.endsWith(".ico")) {
                    view.loadUrl(url);
                    return true;
                }
                String tempUrl = getBaseUrl();
                if (!url.contains(tempUrl)) {
                    titleBar.setVisibility(View.VISIBLE);
                }
                // Phone-number links keep the title bar hidden even when they fail the host check.
                if (url.startsWith("tel")){
                    titleBar.setVisibility(View.GONE);
                }
                try {
                    URL local_url = new URL(url);
                    URLConnection connection = local_url.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.connect();
                } catch (Exception e) {

                }
                // 错误链接
                HttpGet httpGet = new HttpGet(url);
                // A background thread repeats the request with a GET. A non-200 status shows the
                // title bar through mHandler, and an exception leaves it as it is.
                Thread theard = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        HttpClient httpClient = new DefaultHttpClient();
                        try {
                            HttpResponse response = httpClient.execute(httpGet);
                            if (response.getStatusLine().getStatusCode() != 200) {
                                showTitle();
                            }
                        } catch (Exception e) {

                        } finally {
                            httpClient.getConnectionManager().shutdown();
                        }

                    }
                });
                theard.start();
                view.loadUrl(url);
                // Returning true after calling loadUrl ourselves stops the WebView from handling
                // the same navigation a second time.
                return true;
            }

            // Sends what=1 from a new thread so that mHandler makes the visibility change on its
            // own thread.
            private void showTitle() {
                new Thread() {
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    }
                }.start();

            }

            private void hiddenTitle() {
                new Thread() {
                    public void run() {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    }
                }.start();

            }

            // Created while initView runs, so it uses that thread's looper. what 1 shows the title
            // bar and any other value hides it. The null check covers a title bar that is no
            // longer bound.
            private Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        if (titleBar != null) {
                            titleBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (titleBar != null) {
                            titleBar.setVisibility(View.GONE);
                        }
                    }
                }

            };
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only main-frame failures change the UI; failed sub-resources such as images are
                // ignored. An HTTP error keeps the WebView visible, while the two onReceivedError
                // handlers hide it.
                if (request.isForMainFrame()) {
                    view.stopLoading();
                    view.clearView();
                    titleBar.setVisibility(View.VISIBLE);
                    webviewLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    view.stopLoading();
                    view.clearView();
                    titleBar.setVisibility(View.VISIBLE);
                    webviewLoading.setVisibility(View.GONE);
                    publicWebview.setVisibility(View.GONE);
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older-style callback does not check the frame. It skips the custom-scheme
                // URL so that following the storerecycle link does not bring up the error layout.
                if (!failingUrl.contains("gumamas://storerecycle")){
                    view.stopLoading();
                    view.clearView();
                    titleBar.setVisibility(View.VISIBLE);
                    webviewLoading.setVisibility(View.GONE);
                    publicWebview.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Cuts the base URL at the first "com", or failing that the first "cn", and only when the
     * match is past index 0. If neither is found, the full base URL is returned.
     */
    private String getBaseUrl() {
        String tempUrl = AppContext.base_html5_url;
        int html5Cn = AppContext.base_html5_url.indexOf("com");
        if (html5Cn > 0) {
            tempUrl = tempUrl.substring(0, html5Cn);
        } else {
            html5Cn = AppContext.base_html5_url.indexOf("cn");
            if (html5Cn > 0) {
                tempUrl = tempUrl.substring(0, html5Cn);
            }
        }
        return tempUrl;
    }

    private void loadModel() {

        // Resets the stored phone-check result before the model fetch. Each of the three callbacks
        // dismisses the progress dialog that the OK button opened.
        globalContext.initPhoneCheckResult();
        new ModelLoadApi().fetchModel(getActivity(), new ModelLoadApi.ModelLoadInterface() {
            @Override
            public void loadModelSuccessSingle(BasicPhoneInfo phoneInfo) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                try {
                    // The single matched model is saved as JSON under "basic_phone_info" in the
                    // "sp_questions" preferences. The check screen opens even if serialization
                    // fails.
                    new SpUtils(getActivity(), "sp_questions", Activity.MODE_PRIVATE)
                            .addMess("basic_phone_info", new ObjectMapper().writeValueAsString(phoneInfo));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                UIHelper.go2Activity(getActivity(), null, PhoneComponentCheckActivity.class);
            }

            @Override
            public void loadModelSuccessMore(int size, List<BasicPhoneInfo> list) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // With no matches the user picks the model manually. Otherwise the list is kept in
                // globalContext.tempListMobile for the shorter chooser.
                if (size == 0) {
                    UIHelper.goModelChooseActivity(getActivity());
                } else {
                    globalContext.tempListMobile = list;
                    UIHelper.goModelLiteChoseActy(getActivity());
                }
            }

            @Override
            public void loadModelFailRecycle(String _errMsg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // The error text from the fetch is shown in a dialog.
                showDeviceMsgDialog(_errMsg);
            }
        });
    }

    private void showRecycleHintDialog() {
        Activity activity = getActivity();
        // Returns without showing anything once the fragment is detached or its activity is
        // finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        } else {
            final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(activity).create();
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();

            // The custom layout is set on the window after show(), so it replaces the dialog's
            // default content.
            window.setContentView(R.layout.recyle_hint_dialog);
            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling hides the title bar and returns the WebView to the start page.
                    titleBar.setVisibility(View.GONE);
                    publicWebview.loadUrl(requesturl);
                    dlg.cancel();
                }
            });

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress dialog is kept in pressDialogFragment so that loadModel's
                    // callbacks can dismiss it.
                    pressDialogFragment = DialogUtil
                            .showProgressDialog(getActivity(),
                                    pressDialogFragment, null);
                    AppContext.isStoreRecycle = true;
                    loadModel();
                    dlg.dismiss();
                }
            });
        }
    }
}
