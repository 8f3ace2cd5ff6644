/*
 * Shows a brand and model valuation web page in a WebView and turns certain links clicked in that
 * page into app actions. onCreate builds reqUrl from the "url" argument, adding the id and
 * fromtype query unless flag is "more"; onCreateView binds the views and sets up the title bar and
 * WebView. When the page navigates to a recyclecarparams link, the checkid it carries is posted to
 * the add-recycle-car endpoint, and a recyclehomeback link pops the fragment. Any other URL is
 * loaded in the WebView while a background thread requests it too, and a non-200 status or an
 * exception sends message 1 to mHandler, which makes the otherwise hidden title bar visible. If
 * posting the checkid reports a session error, the login screen is opened and onActivityResult
 * repeats addCar with the stored checkid.
 */
package com.yx.guma.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.HttpGet;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.activity.RecycleCarActivity;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.net.URL;
import java.net.URLConnection;
import java.util.TreeMap;

/**
 * 品牌机型估值器
 */
public class BrandSeletEvaltFragment extends BaseV4Fragment {
    /**
     * Set up in initNavView and then hidden; mHandler shows it again only after a background
     * request fails.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Loading indicator that the WebChromeClient hides once progress reaches 100.
     */
    @BindView(R.id.llLodding)
    LinearLayout llLodding;
    @BindView(R.id.csvWebGtj)
    WebView csvWebGtj;
    private TitleBar.ImageAction imageAction;
    /**
     * Created lazily on the first tap of the menu action, then reused.
     */
    private PopupWindow popWindow;
    private String brandid;
    /**
     * When this is "more", the "url" argument is loaded exactly as given, with no query added.
     */
    private String flag;
    /**
     * Page loaded first, and loaded again whenever a recyclecarparams link is intercepted.
     */
    private String reqUrl;
    /**
     * Kept in a field so addCar can be repeated after a successful login.
     */
    private String checkid;

    /**
     * The bundle is read in onCreate for the keys "id", "url" and "flag".
     */
    public static BrandSeletEvaltFragment newInstance(Bundle bundle) {
        BrandSeletEvaltFragment fragment = new BrandSeletEvaltFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            brandid = bundle.getString("id");
            String url = bundle.getString("url");
            flag = bundle.getString("flag");
            if ("more".equals(flag)) {
                reqUrl = url;
            } else {
                reqUrl = url + "?id=" + brandid + "&fromtype=app";
            }

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_brand_select_evalt, container, false);
        // Binding has to run before initNavView and initView, because both dereference the bound
        // views.
        ButterKnife.bind(this, contentView);
        initNavView();
        initView();
        return contentView;
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            // Assumes the host activity is MainActivity, which owns the back stack this fragment
            // sits on.
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).popBackStack();
            }
        });
        titleBar.setTitle("估价回收");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // The first tap builds the popup. Later taps show it below the tapped view only when it is
        // not already open.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        // The bar starts hidden so the web page fills the screen until a request failure reveals
        // it.
        titleBar.setVisibility(View.GONE);
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(mActivity, "home,userCenter");
    }

    public void initView() {

        WebSettings webSettings = csvWebGtj.getSettings();
        csvWebGtj.getSettings().setLoadsImagesAutomatically(true);
        csvWebGtj.setHorizontalScrollBarEnabled(true);
        csvWebGtj.setVerticalScrollBarEnabled(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //开启DOM
        webSettings.setDomStorageEnabled(true);
        // 设置不支持缩放
        webSettings.setSupportZoom(false);
        csvWebGtj.loadUrl(reqUrl);
        csvWebGtj.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress callbacks can arrive after the fragment has lost its activity or views,
                // so they are ignored then.
                if (mActivity == null || llLodding == null) {
                    return;
                }
                if (progress == 100) {
                    llLodding.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }
        });
        csvWebGtj.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                titleBar.setVisibility(View.GONE);
                if (!StringUtils.isNullOrEmpty(url) && url.contains("gumamas://recyclecarparams?checkid=")) {
                    csvWebGtj.loadUrl(reqUrl);
                    checkid = url.replace("gumamas://recyclecarparams?checkid=", "");
                    if (!StringUtils.isNullOrEmpty(checkid))
                        addCar(checkid);
                    return true;
                } else if (!StringUtils.isNullOrEmpty(url) && url.contains("gumamas://recyclehomeback")) {
                    ((MainActivity) getActivity()).popBackStack();
                    return true;
                } else {
                    try {
                        final URL local_url = new URL(url);
                        URLConnection connection = local_url.openConnection();
                        connection.setConnectTimeout(10 * 1000);
                        connection.connect();
                    } catch (Exception e) {

                    }
                    // A separate HttpClient requests the same URL off the UI thread. Only a status
                    // other than 200, or an exception, calls showTitle. The connection manager is
                    // shut down in finally on every path.
                    final HttpGet httpGet = new HttpGet(url);
                    Thread theard = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpClient httpClient = new DefaultHttpClient();
                            try {
                                HttpResponse response = httpClient.execute(httpGet);
                                if (response.getStatusLine().getStatusCode() == 200) {
                                } else {
                                    showTitle();
                                }
                            } catch (Exception e) {
                                showTitle();
                            } finally {
                                httpClient.getConnectionManager().shutdown();
                            }
                        }
                    });
                    theard.start();
                    // The WebView loads the URL itself, so the method returns true to say the
                    // navigation was handled.
                    view.loadUrl(url);
                    return true;

                }
            }
        });
    }

    /**
     * Built on the thread that creates the fragment, so background threads reach the title bar
     * through it. The null check covers a message that arrives after the view is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 请求失败时显示标题栏
                if (titleBar != null) {
                    titleBar.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    /**
     * 用来处理网络是否正常
     */
    private void showTitle() {
        // Even when called from a worker thread, this sends message 1 to mHandler, which handles
        // it on the handler's own thread.
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "";
                mHandler.sendMessage(msg);
            }

        }.start();
    }

    /**
     * requestMap is an inherited field, replaced here with a map holding only checkid. On success
     * RecycleCarActivity opens. A session error starts login with GO_LOGIN_CODE so
     * onActivityResult can retry. A general error uses the common dialog, and a business error
     * uses showAddCardErrMsgDialog.
     */
    private void addCar(String checkid) {
        requestMap = new TreeMap<>();
        requestMap.put("checkid", checkid);
        String url = URLs.add_recycle_car;
        GumaHttpApi.requestData(mActivity, globalContext, url, requestMap, null, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {
                UIHelper.go2Activity(mActivity, null, RecycleCarActivity.class);
            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(null, null, BrandSeletEvaltFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                showCommonMsgDialog(msg);
            }


            @Override
            public void postBusinessError(String msg) {
                showAddCardErrMsgDialog(msg);
            }
        });

    }

    public void showAddCardErrMsgDialog(String msg) {
        // Does nothing once the activity is gone or finishing, so a late network callback cannot
        // show a dialog on a dead window.
        if (mActivity != null && !mActivity.isFinishing()) {
            final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            Window window = dlg.getWindow();
            // 设置显示内容
            window.setContentView(R.layout.common_msg_dialog);
            TextView content = (TextView) window.findViewById(R.id.tv_content);
            content.setText(msg);
            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Even after a business error, OK still opens RecycleCarActivity before
                    // closing the dialog.
                    UIHelper.go2Activity(mActivity, null, RecycleCarActivity.class);
                    dlg.dismiss();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.GO_LOGIN_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Retries only for GO_LOGIN_CODE with RESULT_OK and a non-empty checkid saved
                    // by shouldOverrideUrlLoading.
                    if (!StringUtils.isNullOrEmpty(checkid))
                        addCar(checkid);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
