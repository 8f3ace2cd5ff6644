package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.HttpGet;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.RecycleCarInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.TreeMap;

public class BrandSelectEvaluateWebActivity extends BaseV4FragmentActivity{
	/**
	 * Request code for a login started when emptying the recycle list hit a session error; the
	 * result retries clearRecycleCar.
	 */
	private static final int Req_clear_recycle_car = 3;
	private WebView csvWebGtj;
	private LinearLayout llLodding;

	private TitleBar titleBar;
	/**
	 * Page URL loaded first and reloaded after a checkid link; a successful web login replaces it.
	 */
	private String reqUrl;
	private String brandid;
	private String flag;
	private PopupWindow popWindow;
	private TitleBar.ImageAction imageAction;
	/**
	 * Decoded target of a session-error link, kept until the login result reloads it.
	 */
	private String path;
	private static final int WEB_LOGINCODE = 2;
	/**
	 * Item id taken from the last checkid link, reused when a login finishes.
	 */
	private String checkid;
	/**
	 * Host of the intent URL, one of the two hosts isAppHost accepts.
	 */
	private String startHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_product_detail_web);

		// initData must run first because initView loads reqUrl, and initNavView before initView
		// because the WebView callbacks use titleBar.
		initData();

		initNavView();

		initView();
	}
	private void initNavView() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
		titleBar.setLeftImageResource(R.mipmap.btn_po_left);
		titleBar.setLeftTextColor(Color.WHITE);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitle("估价回收");
		titleBar.setTitleColor(Color.WHITE);
		titleBar.setSubTitleColor(Color.WHITE);
		titleBar.setDividerColor(getResources().getColor(R.color.transparent));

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

		// The title bar starts hidden; only showTitle makes it visible again.
		titleBar.setVisibility(View.GONE);
	}

	private void initPopupWindow() {
		popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
	}

	private void initData() {
		String baseReqUrl = "";
		if (getIntent()!=null){
			Bundle bundle=getIntent().getBundleExtra("bundel");
			if (bundle!=null){
				brandid = bundle.getString("id");
				baseReqUrl = bundle.getString("url");
				flag = bundle.getString("flag");
			}
		}
		if (!StringUtils.isNullOrEmpty(baseReqUrl)) {
			// startHost stays null when the intent carries no URL, and isAppHost then checks only
			// the HTML5 base host.
			startHost = Uri.parse(baseReqUrl).getHost();
		}
		String sessionId;
		// No session gives the id "0"; the id is URL-encoded before it goes into the query.
		if (StringUtils.isNullOrEmpty(globalContext.getSessionIdInfo())){
			sessionId = "0";
		}else{
			sessionId = globalContext.getSessionIdInfo();
		}
		try {
			sessionId = URLEncoder.encode(sessionId,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if ("more".equals(flag)) {
			reqUrl = baseReqUrl+"?id=0&tagType=0&fromtype=app&sessionid="+sessionId;
		} else {
			reqUrl = baseReqUrl+"?id=" + brandid+"&fromtype=app&sessionid="+sessionId;
		}
	}


	public void initView() {
		llLodding = (LinearLayout) findViewById(R.id.llLodding);
		csvWebGtj = (WebView) findViewById(R.id.csvWebGtj);
		WebSettings webSettings = csvWebGtj.getSettings();
		csvWebGtj.getSettings().setLoadsImagesAutomatically(true);
		csvWebGtj.setHorizontalScrollBarEnabled(true);
		csvWebGtj.setVerticalScrollBarEnabled(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		// clearCache(true) drops cached resources, disk files included, before the first load.
		csvWebGtj.clearCache(true);
		csvWebGtj.loadUrl(reqUrl);

		csvWebGtj.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int position) {
				// At full progress the loading overlay is swapped for the WebView.
				if(position==100){
					llLodding.setVisibility(View.GONE);
					csvWebGtj.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, position);
			}
		});
		csvWebGtj.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String url) {
				// Each handled link hides the title bar first; a failed probe further down can
				// show it again.
				titleBar.setVisibility(View.GONE);
				if(!StringUtils.isNullOrEmpty(url)&&url.contains("gumamas://recyclecarparams?checkid=")){
					csvWebGtj.loadUrl(reqUrl);
					checkid = url.replace("gumamas://recyclecarparams?checkid=","");
					if (!StringUtils.isNullOrEmpty(checkid)){
						if (AppContext.getFrom_where().equals("from_evaluate")){
							addCar(checkid);
						}else if (AppContext.getFrom_where().equals("from_newphone")){
							clearRecycleCar(checkid);
						}
					}
				}else if (!StringUtils.isNullOrEmpty(url) && url.contains("gumamas://recyclehomeback")){
					finish();
				}else if (!StringUtils.isNullOrEmpty(url) && url.contains("gumamas://recyclecarback?flag=sessionerr")){
					// Session-error link: the text after the first "&path=" is decoded and kept in
					// path, then login starts with WEB_LOGINCODE.
					path = url.split("&path=")[1];
					try {
						path =  URLDecoder.decode(path,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					UIHelper.goLoginActivity(BrandSelectEvaluateWebActivity.this, null, null, WEB_LOGINCODE);
				}
				else if (!StringUtils.isNullOrEmpty(url) && url.contains("gumamas://recyclecarback?flag=newopen")){//新开页面
					// New-page link: the decoded path is handed to an ACTION_VIEW intent, and
					// loading in this WebView is stopped.
					String tzpath ="";
					try {
						tzpath = url.split("&path=")[1];
						tzpath =  URLDecoder.decode(tzpath,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					Uri uri = Uri.parse(tzpath);
					Intent it = new Intent(Intent.ACTION_VIEW,uri );
					startActivity(it);
					view.stopLoading();
				}
				else {
					// Other links: a connection is opened on the calling thread with a 5000 ms
					// connect timeout, and any exception is swallowed.
					try{
						URL local_url = new URL(url);
						URLConnection connection = local_url.openConnection();
						connection.setConnectTimeout(5000);
						connection.connect();
					} catch(Exception e){
					}

					// The GET runs on its own thread; a non-200 status or any exception calls
					// showTitle, and the connection manager is shut down in every case.
					final HttpGet httpGet = new HttpGet(url);
					Thread theard = new Thread(new Runnable() {

						@Override
						public void run() {
							HttpClient httpClient = new DefaultHttpClient();
							try {
								HttpResponse response = httpClient.execute(httpGet);
								if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
									//表示是网络连通的
								}else{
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
					// The link loads in this WebView while the probe runs; returning true keeps
					// the WebView from handling it again.
					view.loadUrl(url);
					return true;
				}
				return true;
			}
		});
	}

	/**
	 * Posts message 1 to mHandler from a new thread, because the title bar must only be changed on
	 * the thread that owns mHandler.
	 */
	private void showTitle() {
		new Thread(){
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "";
				mHandler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * Created with the activity, so it runs on the main thread, where view changes are allowed;
	 * only message 1 is acted on.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what == 1){
				if(titleBar!=null){
					titleBar.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	private void addCar(String checkid){
		// A fresh sorted map holding only checkid replaces the shared requestMap.
		requestMap = new TreeMap<>();
		requestMap.put("checkid",checkid);

		TypeReference<ResponseData2<RecycleCarInfo>> typeReference = new TypeReference<ResponseData2<RecycleCarInfo>>() {};

		// Response parses as ResponseData2<RecycleCarInfo>. Success with data: "from_evaluate"
		// opens the recycle list, while "from_newphone" saves recycleid in both "sp_old2new" and
		// "sp_user" and opens the next step. Success without data in the new-phone flow clears
		// both saved ids. A session error sends the user to login with GO_LOGIN_CODE.
		GumaHttpApi.requestData(this,globalContext, URLs.add_recycle_car,requestMap,typeReference,new PostResult() {
			@Override
			public void postSuccess(Object object, String... arg) {
				if (object!=null){
					RecycleCarInfo recycleCarInfo = (RecycleCarInfo) object;
					String recycleid = recycleCarInfo.recycleid;
					if (AppContext.getFrom_where().equals("from_evaluate")){
						UIHelper.go2Activity(BrandSelectEvaluateWebActivity.this,null,RecycleCarActivity.class);
					}else if (AppContext.getFrom_where().equals("from_newphone")){
						//将回收车辆id保存保存本地
						new SpUtils(BrandSelectEvaluateWebActivity.this, "sp_old2new", 0).addMess("recycleid",recycleid);
						new SpUtils(globalContext, "sp_user", 0).addMess("recycleid",recycleid);
						UIHelper.go2Activity(BrandSelectEvaluateWebActivity.this,null,OldChangNewStepActivity.class);
					}
				}else {
					if (AppContext.getFrom_where().equals("from_newphone")){
						//清空本地回收车辆id
						new SpUtils(BrandSelectEvaluateWebActivity.this, "sp_old2new", 0).addMess("recycleid","");
						new SpUtils(globalContext, "sp_user", 0).addMess("recycleid","");
						UIHelper.go2Activity(BrandSelectEvaluateWebActivity.this,null,OldChangNewStepActivity.class);
					}
				}
			}

			@Override
			public void postSessionError() {
				UIHelper.goLoginActivity(BrandSelectEvaluateWebActivity.this,null,null,Constants.GO_LOGIN_CODE);
			}

			@Override
			public void postError(String msg) {
				showCommonMsgDialog(msg);
			}

			@Override
			public void postBusinessError(String msg) {
				Bundle bundle = new Bundle();
				bundle.putString("msg",msg);
				// Business errors open the recycle list with the message for "from_evaluate", or
				// the confirm screen without it for "from_newphone".
				if (AppContext.getFrom_where().equals("from_evaluate")){
					UIHelper.go2Activity(BrandSelectEvaluateWebActivity.this,bundle,RecycleCarActivity.class);
				}else if (AppContext.getFrom_where().equals("from_newphone")){
					UIHelper.go2Activity(BrandSelectEvaluateWebActivity.this,null,Old2NewConfirmActivity.class);
				}

			}
		});
	}

	/**
	 * Empties the recycle list with no parameters, then chains addCar on success, so the list
	 * holds only the new item. A session error logs in with Req_clear_recycle_car so the result
	 * can retry.
	 */
	public void clearRecycleCar(final String checkid) {
		requestMap = new TreeMap<>();

		GumaHttpApi.requestData(this,globalContext, URLs.clearRecycleCar,requestMap,null,new PostResult() {
			@Override
			public void postSuccess(Object object, String... arg) {
				addCar(checkid);
			}

			@Override
			public void postSessionError() {
				UIHelper.goLoginActivity(BrandSelectEvaluateWebActivity.this,null,null,Req_clear_recycle_car);
			}

			@Override
			public void postError(String msg) {
				showCommonMsgDialog(msg);
			}

			@Override
			public void postBusinessError(String msg) {
				showCommonMsgDialog(msg);
			}
		});
	}

	/**
	 * Shows the message in a dialog that ignores outside touches; OK opens the recycle list with
	 * the message, then dismisses.
	 */
	public void showAddCardErrMsgDialog(final String msg){
		final AlertDialog dlg = new AlertDialog.Builder(BrandSelectEvaluateWebActivity.this).create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.common_msg_dialog);
		TextView content = (TextView) window.findViewById(R.id.tv_content);
		content.setText(msg);
		TextView ok = (TextView) window.findViewById(R.id.tv_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("msg",msg);
				UIHelper.go2Activity(BrandSelectEvaluateWebActivity.this,bundle,RecycleCarActivity.class);
				dlg.dismiss();
			}
		});
	}

	private boolean isAppHost(String url) {
		if (StringUtils.isNullOrEmpty(url)) {
			return false;
		}
		String host = Uri.parse(url.trim()).getHost();
		if (StringUtils.isNullOrEmpty(host)) {
			return false;
		}
		if (!StringUtils.isNullOrEmpty(startHost) && host.equalsIgnoreCase(startHost)) {
			return true;
		}
		String html5Url = AppContext.base_html5_url;
		return !StringUtils.isNullOrEmpty(html5Url) && host.equalsIgnoreCase(Uri.parse(html5Url).getHost());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history while possible, then falls back to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && csvWebGtj.canGoBack()) {
			csvWebGtj.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case WEB_LOGINCODE: //登录成功后重新加载页面
				if (resultCode == RESULT_OK) {
					path = path.trim();
					String sessionId;
					if (StringUtils.isNullOrEmpty(globalContext.getSessionIdInfo())){
						sessionId = "0";
					}else{
						sessionId = globalContext.getSessionIdInfo();
					}
					try {
						sessionId = URLEncoder.encode(sessionId,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					//要拼接sessionId
					if (!isAppHost(path)) {
						reqUrl = path.trim();
					} else if(!StringUtils.isNullOrEmpty(path)&&path.contains("?")){
						reqUrl = path.trim() + "&sessionid="+sessionId;
					}else{
						reqUrl = path.trim() + "?sessionid="+sessionId;
					}
					csvWebGtj.loadUrl(reqUrl);
				}
				break;
			// A successful login retries emptying the list, which then adds the saved checkid.
			case Req_clear_recycle_car :
				if (resultCode==RESULT_OK){
					clearRecycleCar(checkid);
				}
				break;
			// A successful login re-adds the saved item, if a checkid was captured.
			case Constants.GO_LOGIN_CODE:
				if (resultCode==RESULT_OK){
					if (!StringUtils.isNullOrEmpty(checkid)){
						addCar(checkid);
					}
				}
				break;
		}
	}


}
