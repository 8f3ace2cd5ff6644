package com.yx.guma.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.ShopCarPhoneInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

import java.util.TreeMap;

public class NewProductDetailWebActivity extends BaseV4FragmentActivity {
	private TitleBar titleBar;
	private TitleBar.ImageAction imageAction;
	private PopupWindow popWindow;
	private WebView csvWebGtj;
	private String reqUrl;
	private LinearLayout llLodding;
	
	private String productid;	//商品Id
	private String attrId;	//属性Id
	/**
	 * initData replaces a missing value with "0", so after it runs type is non-null whenever the
	 * bundle was present.
	 */
	private String type;	//0:旧机 1:新机
	private String recycleids;
	/**
	 * Ids from the most recent intercepted link. They start empty, so the retry after login is
	 * skipped until a link has been parsed.
	 */
	private String pid = "";
	private String aid = "";
	/**
	 * Shown as the title only when type is "1".
	 */
	private String titleName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_product_detail_web);
		// initData must come first, because initNavView reads type and initView loads reqUrl.
		initData();
		initNavView();
		initView();
	}

	private void initNavView() {
		titleBar = ((TitleBar) findViewById(R.id.title_bar));
		titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
		titleBar.setLeftImageResource(R.mipmap.btn_po_left);
		titleBar.setLeftTextColor(-1);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                finish(); 
			}
		});
		titleBar.setVisibility(View.VISIBLE);
		// With type "0" the title is fixed, with "1" it comes from the bundle's "name", and with
		// any other value the title is left unset.
		if(type.equals("0")){
			titleBar.setTitle("估吗优品");
		}else if(type.equals("1")){
			titleBar.setTitle(titleName);
		}
		titleBar.setTitleColor(-1);
		titleBar.setSubTitleColor(-1);
		titleBar.setDividerColor(getResources().getColor(R.color.transparent));
		// The menu popup is created on the first tap and reused afterwards, and the isShowing
		// check stops a second tap from showing it again while it is open.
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
	}
	
	private void initPopupWindow() {
		popWindow = UIHelper.initPopupWindow(this,"home,userCenter");
	}

	private void initData() {
        if (getIntent() != null) {

            // The key is spelled "bundel" and must match what the launching code puts in. Without
            // the bundle every field stays at its initial value and reqUrl stays null.
            Bundle bundle = getIntent().getBundleExtra("bundel");
        	if(bundle != null){
        		this.productid = bundle.getString("productid");
        		this.attrId = bundle.getString("attrId");
        		this.type = bundle.getString("type");
        		this.recycleids = bundle.getString("recycleids");
        		this.titleName = bundle.getString("name");
				this.type = this.type == null ? "0" : this.type;
        		if (this.type.equals("0")) {
					// Ids are inserted as given. For example, productid "12" and attrId "3" give
					// base + "UseGood/Home/Detail?productid=12&attrid=3&fromtype=app".
					reqUrl = AppContext.base_html5_url + "UseGood/Home/Detail?productid=" + productid + "&attrid=" + attrId + "&fromtype=app";
				}else if(type.equals("1")){
					// The new-machine page takes only the product id, so attrId is not used here.
					reqUrl = AppContext.base_html5_url + "New/Home/Detail?productid=" + productid + "&fromtype=app";
				}
        	}
        }
        
	}

	public void initView() {
		llLodding = (LinearLayout) findViewById(R.id.llLodding);
		csvWebGtj = (WebView) findViewById(R.id.csvWebGtj);
		WebSettings webSettings = csvWebGtj.getSettings();
		csvWebGtj.getSettings().setLoadsImagesAutomatically(true);
		csvWebGtj.setHorizontalScrollBarEnabled(true);
		csvWebGtj.setVerticalScrollBarEnabled(false);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		// JavaScript and DOM storage are turned on so the page's scripts can run, while saved
		// passwords and form data stay off.
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(false);
		csvWebGtj.loadUrl(reqUrl); 
		csvWebGtj.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView webView, int i) {
				// The loading overlay is hidden the first time progress reaches 100 and is not
				// shown again for later loads.
				if(i == 100){
					llLodding.setVisibility(View.GONE);
				}
				super.onProgressChanged(webView, i);
			}
		});
		csvWebGtj.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(!StringUtils.isNullOrEmpty(url) && url.contains("gumamas://params")){
					// The detail page is reloaded so the WebView stays on it rather than on the
					// custom-scheme link.
					csvWebGtj.loadUrl(reqUrl);
					String [] returnUrl = url.replace("gumamas://params?", "").split("\\&");
					for (String itemVo : returnUrl) {
						// Each pair has the form key=value, and a pair without a value gives an
						// empty id. Any key that does not contain "productid" is taken as the
						// attribute id.
						if(itemVo.contains("productid")){
							String [] rut = itemVo.split("\\=");
							pid = rut.length > 1 ? rut[1] : "";
						}else{
							String [] rut = itemVo.split("\\=");
							aid = rut.length > 1 ? rut[1] : "";
						}
					}
					// Each pair overwrites only its own field, so a link that leaves out one key
					// keeps that id from the previous link.
					addCar(pid,aid);
				}else{
					// Every other URL is loaded in the same WebView. Both branches return true, so
					// navigation always goes through this method.
					view.loadUrl(url);
					return true;
				}
				return true;
			}
		});
	}

	private void addCar(String pid, String aid) {
		// The progress dialog opened here is dismissed in each of the four callbacks.
		pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
		// requestMap and pressDialogFragment are fields of the base activity, and a fresh map is
		// built on every call.
		requestMap = new TreeMap<String,String>();
		requestMap.put("productid", pid);
		requestMap.put("attrid", aid);
		TypeReference<ResponseData2<ShopCarPhoneInfo>> typeReference = new TypeReference<ResponseData2<ShopCarPhoneInfo>>() {
		};
		GumaHttpApi.requestData(this,globalContext, URLs.add2ShopCar, requestMap, typeReference, new PostResult() {
			@Override
			public void postSuccess(Object object, String... arg) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				// A null result still opens the next step, but first it clears the stored shop id
				// to "".
				if (object != null) {
					ShopCarPhoneInfo addCarPhone = (ShopCarPhoneInfo)object;

					String seq_id = addCarPhone.shopid;
					//将数据存到sp
					SpUtils sp = new SpUtils(NewProductDetailWebActivity.this, "sp_old2new", Context.MODE_PRIVATE);
					sp.addMess("shopid", seq_id);
					SpUtils spUser = new SpUtils(globalContext, "sp_user", Context.MODE_PRIVATE);
					spUser.addMess("shopid", seq_id);
					UIHelper.go2Activity(NewProductDetailWebActivity.this,null,OldChangNewStepActivity.class);
				}else{
					SpUtils sp = new SpUtils(NewProductDetailWebActivity.this, "sp_old2new", Context.MODE_PRIVATE);
					sp.addMess("shopid", "");
					SpUtils spUser = new SpUtils(globalContext, "sp_user", Context.MODE_PRIVATE);
					spUser.addMess("shopid", "");
					DialogUtil.dismissProgressDialog(pressDialogFragment);
					UIHelper.go2Activity(NewProductDetailWebActivity.this,null,OldChangNewStepActivity.class);
				}
			}

			@Override
			public void postSessionError() {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				// Login is started with GO_LOGIN_CODE so that onActivityResult can retry the
				// request.
				UIHelper.goLoginActivity(NewProductDetailWebActivity.this ,null,null ,Constants.GO_LOGIN_CODE);
			}

			@Override
			public void postError(String msg) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				showCommonMsgDialog(msg);
			}

			@Override
			public void postBusinessError(String msg) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				showCommonMsgDialog(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// return from login: retry adding to the cart
			case Constants.GO_LOGIN_CODE:
				if(resultCode == Activity.RESULT_OK){
					// The retry happens only when both ids are non-empty, that is, only after a
					// link has supplied both.
					if(!StringUtils.isNullOrEmpty(pid) && !StringUtils.isNullOrEmpty(aid)){
						addCar(pid, aid);
					}
				}
				 break;
		}
	}

}
