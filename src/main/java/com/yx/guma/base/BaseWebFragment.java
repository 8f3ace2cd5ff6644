package com.yx.guma.base;

import android.app.Activity;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.activity.CardCouponActivity;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 基本的fragment
 */
public class BaseWebFragment extends BaseV4Fragment {
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Non-empty only between a session-error link and the next load, and checkWebview treats a
     * non-empty value as a pending redirect.
     */
    private String requestUrl = "";

    @BindView(R.id.llLodding)
    LinearLayout llLodding;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_web,container,false);
        ButterKnife.bind(this,view);
        checkWebview();
        return view;
    }

    private void checkWebview(){
        String url = ((BaseWebActivity)getActivity()).getUrl();
        if(StringUtils.isNullOrEmpty(url)){
            return;
        }
        if(!StringUtils.isNullOrEmpty(requestUrl)){
            try {
                // The whole link is decoded before the prefix is stripped, so the path parameter
                // must arrive percent-encoded. If the prefix text does not match after decoding,
                // the full link remains, fails the http check in isSameHost, and the original URL
                // is loaded instead.
                requestUrl = URLDecoder.decode(requestUrl,"UTF-8");
                String sessionid = new SpUtils(getActivity(),"sp_user",0).getMessString("sessionid");
                String path = requestUrl.replace("gumamas://ticketback?flag=sessionerr&path=","");
                if(isSameHost(path, url)){
                    // The session id is joined with & when the path already has a query and with ?
                    // otherwise. For example, /order?id=5 becomes /order?id=5&sessionid= plus the
                    // encoded id, while /order becomes /order?sessionid= plus the id.
                    if(path.contains("?")){
                        url = path + "&sessionid=" + URLEncoder.encode(sessionid,"UTF-8");
                    }else{
                        url = path + "?sessionid=" + URLEncoder.encode(sessionid,"UTF-8");
                    }
                }


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        loadWebview(url);
    }

    /**
     * True only when the target parses, uses http or https, and has a host equal, ignoring case,
     * to the host of base. Relative targets, other schemes, a base without a host and syntax
     * errors all give false.
     */
    private static boolean isSameHost(String target, String base){
        try {
            URI targetUri = new URI(target);
            URI baseUri = new URI(base);
            String scheme = targetUri.getScheme();
            if(!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)){
                return false;
            }
            String host = targetUri.getHost();
            return host != null && host.equalsIgnoreCase(baseUri.getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    private void loadWebview(String url){
        // Clearing the pending link here makes each session-error redirect apply to a single
        // reload only.
        requestUrl = "";
        WebSettings settings = webview.getSettings();
        webview.setHorizontalScrollBarEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        webview.loadUrl(url);
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading overlay is hidden once progress reaches 100, and nothing here shows
                // it again for later navigations.
                if(newProgress == 100){
                    llLodding.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For gumamas links the app acts itself and true is returned. Every other URL is
                // loaded in this same WebView, and true stops the default handling.
                boolean flag = true;
                if(url.contains("gumamas://ticketback?flag=mytikect")){
                    UIHelper.go2Activity(getActivity(),null, CardCouponActivity.class);
                }else if(url.contains("gumamas://ticketback?flag=close")){//关闭页面
                    getActivity().finish();
                }else if(url.contains("gumamas://ticketback?flag=sessionerr")){//session失效
                    // Kept so that checkWebview can rebuild the target after the session is
                    // confirmed or renewed.
                    requestUrl = url;
                    String sessionid = new SpUtils(getActivity(),"sp_user",0).getMessString("sessionid");
                    // Without a stored session id the login screen opens for a result, which
                    // onActivityResult handles. With one, the user-info request checks whether the
                    // server still accepts it.
                    if(StringUtils.isNullOrEmpty(sessionid)){
                        UIHelper.goLoginActivity(null, null, BaseWebFragment.this, Constants.GO_LOGIN_CODE);
                    }else{
                        checkUserLogin();
                    }

                }else{
                    view.loadUrl(url);
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**请求用户接口，检查session是否失效*/
    private void checkUserLogin(){
        GumaHttpApi.requestData(mActivity, globalContext, URLs.GET_USER_INFO, null, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // The session is still accepted, so the stored link is reloaded with the current
                // session id.
                checkWebview();
            }

            @Override
            public void postSessionError() {
                // A rejected session sends the user to log in with the same request code that
                // onActivityResult checks.
                UIHelper.goLoginActivity(null, null, BaseWebFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String message) {
                showCommonMsgDialog(message);
            }

            @Override
            public void postBusinessError(String message) {
                showCommonMsgDialog(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case Constants.GO_LOGIN_CODE:
                // Only a completed login reloads the page. On cancel, requestUrl stays set and the
                // page is left as it is.
                if(resultCode == Activity.RESULT_OK){
                    checkWebview();
                }
                break;
        }
    }
}
