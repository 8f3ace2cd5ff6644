/*
 * Collects the last details of a trade-in order and submits it, in one of two flows chosen by the
 * "receiveType" extra. The self-service flow (ZIZHU) needs payout and contact details gathered on
 * other screens. The store flow (MENDIAN) takes the owner's name, phone and ID number, plus a
 * store code that is typed or scanned. On submit, checkAndInitData fills requestMap; store orders
 * first have their store code verified remotely, then both flows reach a confirm dialog whose OK
 * sends commitOrder or commitMendianOrder. Results from the scanner, contact and payout screens
 * come back through onActivityResult, which updates both the stored fields and their labels.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.bean.ExchangeProduct;
import com.yx.guma.bean.Manualoption;
import com.yx.guma.bean.ManualoptionMap;
import com.yx.guma.bean.Mobile;
import com.yx.guma.bean.ModelPrice;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.ImageLoaderUtils;
import com.yx.guma.tools.exception.AppException;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.ImageUtils;
import com.yx.guma.utils.JSONUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.CustomProgressDialog;
import com.yx.guma.view.CustomProgressUtil;

import java.util.Map;
import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity  {

	/**
	 * Order type compared against the EXCHANGE and RECEIVE values of Constants.OrderType. It
	 * decides whether the exchange-product section shows, which confirm layout is used, which
	 * order fields are sent and which success screen opens.
	 */
	private String flag;
	private Map<String, Manualoption> dataOneMap;
	private Mobile mobile;
	private ModelPrice modelPrice;
	/**
	 * Price of the cached exchange product, set in initData and handed to the exchange success
	 * screen after the order is created.
	 */
	private String exprice;
	/**
	 * Id of the cached exchange product; it is sent as "productid" for exchange orders.
	 */
	private String exProductid;
	private ImageView imgClickLinkRight;
	private TextView txtClickLinkRight;
	/**
	 * Formatted model price, shown in the header and in the RECEIVE confirm dialog.
	 */
	private String price;
	private ImageView imgClickSettingRight;
	private TextView txtClickSettingRight;
	private Button trueButton;
	private TextView txtModelName;
	private TextView txtModelPrice;
	private EditText editStorecode;
	private ImageView imgPhonePic;
	private ImageView imgExchangeProduct;
	private LinearLayout lvMendianContract;
	private LinearLayout lvZizhuContract;
	
	private LinearLayout lvStorecode;
	private LinearLayout lvRemark;
	private TextView txtExchangeProductTitle; //置换产品
	private LinearLayout lvExchangeProduct;
	private TextView txtExchangeProductName;
	private TextView txtExchangeProductPrice;
	private LinearLayout lvReciveSetting;// 收款设置
	private EditText editMendianContactName;
	private EditText editMendianContactPhoneNum;
	private EditText editMendianContactCardNum;
	
	private EditText editRemark ;
	private CustomProgressDialog progressDialog;
	/**
	 * Set to true by the confirm dialog's OK before a request is sent. It is reset to false on
	 * session errors, JSON errors, HTTP failures and in showMainDialog, so the user can submit
	 * again. It stays true after success because the activity finishes.
	 */
	private boolean isCommit = false;
	/**
	 * ZIZHU or MENDIAN; a null or other value matches neither branch, so no section is shown and
	 * no fields are checked.
	 */
	private String receiveType;
	/**
	 * Payout fields filled from the result handled in case 200; an empty accounttype blocks
	 * self-service submission.
	 */
	private String accounttype;
	private String accountcardholder;
	private String account;
	private String accountchannel ;
	private String selectedProvincialcity;
	private String bankname;
	private String contactName;
	private String contactPhoneNum;
	private String contactFullAddress;
	private ImageButton imgMainScan;	
	
	/**
	 * Request code for the scanner screen; its "result" extra is written into the store code
	 * field.
	 */
	public final static int SCANNIN_GREQUEST_CODE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);		
		// Views must be looked up in initView before initData writes into them, so this order
		// matters.
		initNavView();
		initView();
		initData();		
	}
	
	
	private void startProgressDialog(String loaddingText) {
		// Passes the current dialog to CustomProgressUtil, which hands back the one to show. Both
		// submit methods call this before sending, and each of their callback paths stops it.
		progressDialog = CustomProgressUtil.getProgressDialog(this, progressDialog, loaddingText);
		// The repeat-count check keeps a held back key from opening the prompt more than once per
		// press. The back key is consumed so the progress dialog stays open; other keys keep the
		// dialog's default key handling.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				 if (keyCode == KeyEvent.KEYCODE_BACK){
					 if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
						 showCancleDialog();
					 }
					 return true;
				  }
				return false;
			}
		});
		progressDialog.show();	
	}
	
	private void initView(){
		lvZizhuContract = (LinearLayout) findViewById(R.id.lvZizhuContract);
		lvMendianContract = (LinearLayout) findViewById(R.id.lvMendianContract);
		
		lvReciveSetting = (LinearLayout) findViewById(R.id.lvReciveSetting);
		lvRemark = (LinearLayout) findViewById(R.id.lvRemark);
		editStorecode = (EditText) findViewById(R.id.editStorecode);
		txtExchangeProductTitle = (TextView) findViewById(R.id.txtExchangeProductTitle);
		lvExchangeProduct =  (LinearLayout) findViewById(R.id.lvExchangeProduct);
		txtExchangeProductName = (TextView) findViewById(R.id.txtExchangeProductName);
		txtExchangeProductPrice = (TextView) findViewById(R.id.txtExchangeProductPrice);
		imgExchangeProduct = (ImageView) findViewById(R.id.imgExchangeProduct);
		
		editMendianContactName = (EditText) findViewById(R.id.edit_contact_name);
		editMendianContactPhoneNum = (EditText) findViewById(R.id.edit_contact_phone_num);
		editMendianContactCardNum = (EditText) findViewById(R.id.edit_contact_card_num);
		lvStorecode = (LinearLayout) findViewById(R.id.lvStorecode);
		
		txtModelName = (TextView) findViewById(R.id.txt_model_name);
		txtModelPrice = (TextView) findViewById(R.id.txt_model_price);
		imgPhonePic = (ImageView) findViewById(R.id.img_phone_pic);
		imgClickLinkRight = (ImageView) findViewById(R.id.imgClickLinkRight);
		txtClickLinkRight = (TextView) findViewById(R.id.txtClickLinkRight);
		imgClickSettingRight = (ImageView) findViewById(R.id.imgClickSettingRight);
		txtClickSettingRight = (TextView) findViewById(R.id.txtClickSettingRight);
		editRemark = (EditText) findViewById(R.id.edit_remark);
		trueButton = (Button) findViewById(R.id.commit);
		imgMainScan = (ImageButton) findViewById(R.id.imgMainScan);
		
		// Submit, scan, payout and contact views all use this activity as their listener, and
		// onClick dispatches on the view id.
		trueButton.setOnClickListener(this);
		
		txtClickLinkRight.setOnClickListener(this);	
		imgMainScan.setOnClickListener(this);
		
		
		imgClickSettingRight.setOnClickListener(this);
		txtClickSettingRight.setOnClickListener(this);
		imgClickLinkRight.setOnClickListener(this);
		txtClickLinkRight.setOnClickListener(this);
		
	}
	
	private void initNavView(){
		TextView txtTitle = (TextView) findViewById(R.id.common_nav_center_title);
		txtTitle.setText(R.string.order_info_name);
		ImageButton  imgBackAction = (ImageButton) findViewById(R.id.common_nav_back_img);
		// The on-screen back arrow shows the same leave-order prompt as the hardware back key
		// instead of closing at once.
		imgBackAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCancleDialog();
			}
		});
	}
	
	
	private void initData(){
		Intent l_intent = getIntent();
		Bundle bundle = l_intent.getExtras();
		// Reads the extras "dataOneMap", "mobile", "modelPrice", "flag" and "receiveType". mobile,
		// modelPrice and flag are used after this block, so callers are expected to supply them.
		if (bundle != null) {
			ManualoptionMap manualoptionMap = (ManualoptionMap) bundle.get("dataOneMap");
			this.dataOneMap = manualoptionMap.getDataOneMap();
			this.mobile = (Mobile) l_intent.getSerializableExtra("mobile");
			this.modelPrice = (ModelPrice) l_intent.getSerializableExtra("modelPrice");
			this.flag = l_intent.getStringExtra("flag");
			this.receiveType = l_intent.getStringExtra("receiveType");
		}
		
		
		txtModelName.setText(mobile.getModelname());
		price = StringUtils.fomatMoneyDecimal(modelPrice.getPrice());
		txtModelPrice.setText("￥"+price);
		// Self-service exchange orders show the payout, exchange-product and contact sections. The
		// product comes from the cache under "exchange_product_" plus the device softudid, the
		// same key commitOrder deletes after a successful order.
		if(	!StringUtils.isNullOrEmpty(receiveType) && receiveType.equals(Constants.ReceiveType.ZIZHU.getValue()) ){
			if(flag.equals(Constants.OrderType.EXCHANGE.getValue())){
				lvReciveSetting.setVisibility(View.VISIBLE);
				txtExchangeProductTitle.setVisibility(View.VISIBLE);
				lvExchangeProduct.setVisibility(View.VISIBLE);
				lvZizhuContract.setVisibility(View.VISIBLE);
				
				String softudid = globalContext.getSoftudidInfo(
							(TelephonyManager) getSystemService(TELEPHONY_SERVICE));
				ExchangeProduct cacheExchangeProduct = globalContext.getExchangeProductByCache("exchange_product_" + softudid);
				if(cacheExchangeProduct != null){
					String ppict = cacheExchangeProduct.getProductpic();
					if(! StringUtils.isNullOrEmpty(ppict)){						
						// Relative image paths get URLs.baseURL prefixed and size parameters added
						// by fomatImageUrl; paths already starting with "http" are used as they
						// are.
						if(!ppict.startsWith("http")){
							ppict = URLs.baseURL + ImageUtils.fomatImageUrl(ppict, 
									Constants.ExchangeImageType.imageType1.getValue(),60,60);							
						}
						ImageLoaderUtils.loadImage(this, imgExchangeProduct, ppict);
					}else{
						// With no product picture, the model picture is used instead, at 95x90 and
						// with no image type.
						String modelpict = cacheExchangeProduct.getModelpict();
						if(! StringUtils.isNullOrEmpty(modelpict)){							
							if(!modelpict.startsWith("http")){
								modelpict = URLs.baseURL + ImageUtils.fomatImageUrl(modelpict, null, 95, 90);
							}
							ImageLoaderUtils.loadImage(this, imgExchangeProduct, modelpict);
						}
					}
					
					txtExchangeProductName.setText(cacheExchangeProduct.getProductname());
					
					
					txtExchangeProductPrice.setText("￥"+cacheExchangeProduct.getPrice());
					this.exProductid = cacheExchangeProduct.getProductid();
					this.exprice = cacheExchangeProduct.getPrice();
				}
			}else if(flag.equals(Constants.OrderType.RECEIVE.getValue())){				
			}			
			// Every self-service order, exchange or not, shows the payout and contact sections.
			lvReciveSetting.setVisibility(View.VISIBLE);
			lvZizhuContract.setVisibility(View.VISIBLE);
		}else if(! StringUtils.isNullOrEmpty(receiveType) && receiveType.equals(Constants.ReceiveType.MENDIAN.getValue())){
			// The store flow hides the remark and shows the owner fields and the store code row.
			lvRemark.setVisibility(View.GONE);
			lvMendianContract.setVisibility(View.VISIBLE);
			lvStorecode.setVisibility(View.VISIBLE);
		}
		String ppict = mobile.getModellogo();
		if(! StringUtils.isNullOrEmpty(ppict)){
			
			if(!ppict.startsWith("http")){	
				// The 60dp size is converted to pixels for this screen's density before it is put
				// into the image URL.
				ppict = URLs.baseURL + ImageUtils.fomatImageUrl(ppict,"", DensityUtils.dp2px(this, 60), DensityUtils.dp2px(this, 60));
			}
			ImageLoaderUtils.loadImage(this, imgPhonePic, ppict);
		}
	}
	
	
	/**
	 * 门店编码校验
	 */
	private boolean checkStorecode() {
		// Sends the typed code to VERIFY_STORECODE. The confirm dialog opens only when the server
		// answers "ResponseSuccess"; otherwise the server's "msg" is shown as a toast.
		String storecode = editStorecode.getText().toString();
		TreeMap<String,String> requestStoreMap = new TreeMap<String,String>();
		requestStoreMap.put("storecode", storecode);
		GumaApi.getRemoteData(globalContext, URLs.VERIFY_STORECODE, requestStoreMap, 
				new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject response = JSONUtils.getJsonObject(responseBody);
					String result = response.getString("result");
					if(result.equals("ResponseSuccess")){
						showConfirmDialog();
					}else{
						//门店编码校验失败
						ToastUtil.showToastMessage(globalContext,response.getString("msg"));
					}
				} catch (JSONException e) {
					AppExceptionHelper.handleAppExcption(globalContext, AppException.json(e));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				AppExceptionHelper.handleHttpExcption(globalContext, statusCode, headers,
						responseBody, error);
			}
		});
	
		
		// The true returned here says nothing about the check, whose outcome arrives later in the
		// asynchronous callback.
		return true;
		
		
	}
	
	
	/**
	 * Rebuilds requestMap from scratch for the current flow and returns false after toasting the
	 * first missing item. Self-service needs a payout type and non-empty contact label text. The
	 * store flow checks the store code, owner name, phone and ID number, in that order. Any other
	 * receiveType returns true with an empty map.
	 */
	private boolean checkAndInitData(){
		// 在这里完成数据的校验和初始化
		requestMap = new TreeMap<String,String>();
		if(! StringUtils.isNullOrEmpty(receiveType) && receiveType.equals(Constants.ReceiveType.ZIZHU.getValue())){
			if(StringUtils.isNullOrEmpty(accounttype)){
				//收款信息没有填写
				ToastUtil.showToastMessage(globalContext, "请填写您的旧机收款方式");
				return false;
			}
			// The contact check reads the label text set in onActivityResult rather than the
			// contact fields themselves.
			if(StringUtils.isNullOrEmpty(txtClickLinkRight.getText().toString())){
				//联系方式没有填写
				ToastUtil.showToastMessage(globalContext, "请填写您的联系方式");
				return false;
			}
			// These values come from the payout and contact screens through onActivityResult, not
			// from views on this screen.
			requestMap.put("accounttype", accounttype);
			requestMap.put("accountcardholder", accountcardholder);
			requestMap.put("account", account);
			requestMap.put("accountchannel", accountchannel);
			requestMap.put("checkid",modelPrice.getCheckid());
			
			requestMap.put("contacts",contactName);
			requestMap.put("provincialarea",selectedProvincialcity);
			requestMap.put("contactmobile",contactPhoneNum);
			requestMap.put("fulladdress",contactFullAddress);
			// Exchange orders also carry the cached product id and a fixed "payprot" of "ALIPAY";
			// every other flag is sent as RECEIVE.
			if (flag.equals(Constants.OrderType.EXCHANGE.getValue())) {	
				requestMap.put("ordertype", Constants.OrderType.EXCHANGE.getValue());
				requestMap.put("productid",exProductid);
				requestMap.put("payprot","ALIPAY");
			}else{
				requestMap.put("ordertype", Constants.OrderType.RECEIVE.getValue());
			}			
			String remark = editRemark.getText().toString().trim();
			// The trimmed remark becomes "" when empty, so the "remark" key is always present.
			if (StringUtils.isNullOrEmpty(remark)) {
				remark = "";
			} 
			requestMap.put("remark",remark);
			
		}else if(! StringUtils.isNullOrEmpty(receiveType) && receiveType.equals(Constants.ReceiveType.MENDIAN.getValue())){
			//判断门店订单参数
			String mendianContractName =  editMendianContactName.getText().toString();
			String mendianContractPhomeNum =  editMendianContactPhoneNum.getText().toString();
			String mendianContractCardNum =  editMendianContactCardNum.getText().toString();
			String storecode =  editStorecode.getText().toString();
			if (StringUtils.isNullOrEmpty(storecode)) {
				ToastUtil.showToastMessage(globalContext, "请填写门店编码");
				return false;
			}
			if (StringUtils.isNullOrEmpty(mendianContractName)) {
				ToastUtil.showToastMessage(globalContext, "请填写机主姓名");
				return false;
			}
			if (StringUtils.isNullOrEmpty(mendianContractPhomeNum)) {
				ToastUtil.showToastMessage(globalContext, "请填写机主手机号");
				return false;
			}
			if (StringUtils.isNullOrEmpty(mendianContractCardNum)) {
				ToastUtil.showToastMessage(globalContext, "请填写机主身份证号");
				return false;
			}
			requestMap.put("storeCode",storecode);
			requestMap.put("checkId",modelPrice.getCheckid());
			requestMap.put("priceType",storecode);
			requestMap.put("priceType","1");
			requestMap.put("contactName",mendianContractName);
			requestMap.put("contactPhone",mendianContractPhomeNum);
			// The owner's ID number travels under the key "param1".
			requestMap.put("param1",mendianContractCardNum);
		}
		
		return true;		
	}

	
	
	
	/**
	 * 提交订单请求
	 */
	private void commitOrder() {
		startProgressDialog("订单提交中");
		// Posts requestMap, built by checkAndInitData, to CREATE_ORDER. The progress dialog is
		// stopped first in every callback, before the response is parsed.
		GumaApi.getRemoteData(this.globalContext, URLs.CREATE_ORDER, requestMap, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				CustomProgressUtil.stopProgressDialog(progressDialog);
				try{
					JSONObject response = JSONUtils.getJsonObject(responseBody);
					
					String result = response.getString("result");
					if(result.equals("ResponseSuccess")) {
						JSONObject resultJSONOObj = JSONUtils.getJsonObject(response.getString("datainfo")); 
						
						// 生成订单成功                               
						String softudid = globalContext.getSoftudidInfo((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
						// Removes the four cached entries for this device: exchange product, model
						// price, option map and model, each keyed by its prefix plus softudid.
						globalContext.deleteExchangeProductByCache("exchange_product_" + softudid);
						globalContext.deleteModelPriceByCache("mobileprice_" + softudid);
						globalContext.deleteDataOneMapByCache("data_one_map_" + softudid);
						globalContext.deleteMobileByCache("model_" + softudid);
						// Exchange success reads "orderid" and "exorderid" from "datainfo" and
						// opens the new-order success screen with the product id and exchange
						// price. Other types open the plain success screen. In both cases this
						// activity then finishes.
						if(flag.equals(Constants.OrderType.EXCHANGE.getValue())){
							String reorderid = resultJSONOObj.getString("orderid");
							String exorderid = resultJSONOObj.getString("exorderid");
							String productid = exProductid;
							String _exprice = exprice;
							UIHelper.goNewOrderCommitSuccessActivity(OrderInfoActivity.this, contactPhoneNum, flag,reorderid,exorderid,productid,_exprice);
						}else{
							UIHelper.goOrderCommitSuccessActivity(OrderInfoActivity.this,contactPhoneNum,flag,receiveType);
						}						
						finish();
					}else if(result.equals("SessionErr")) {
						// A session error only shows a toast; clearing isCommit lets the user
						// retry after signing in again.
						isCommit = false;
						// 未登录或登录失效
						ToastUtil.showToastMessage(globalContext, "未登录或登录失效");
					}else {
						String msg = response.getString("msg");
						// Any other result shows the server message through showMainDialog, which
						// also clears isCommit.
						showMainDialog(msg);
					}
				}catch(JSONException e){
					isCommit = false;
					CustomProgressUtil.stopProgressDialog(progressDialog);
					AppExceptionHelper.handleAppExcption(globalContext,  AppException.json(e));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				isCommit = false;
				CustomProgressUtil.stopProgressDialog(progressDialog);
				AppExceptionHelper.handleHttpExcption(globalContext, statusCode, headers, responseBody, error);				
			}
			
		});
		
	}
	
	
	
	
	
	/**
	 * 提交门店订单请求
	 */
	private void commitMendianOrder() {
		startProgressDialog("订单提交中");
		// Same shape as commitOrder but posts to CREATE_MENDIAN_ORDER. On success it clears no
		// cache and always opens the plain success screen.
		GumaApi.getRemoteData(this.globalContext, URLs.CREATE_MENDIAN_ORDER, requestMap, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				CustomProgressUtil.stopProgressDialog(progressDialog);
				try{
					JSONObject response = JSONUtils.getJsonObject(responseBody);
					
					String result = response.getString("result");
					if(result.equals("ResponseSuccess")){
						// 生成订单成功						
						UIHelper.goOrderCommitSuccessActivity(OrderInfoActivity.this,contactPhoneNum,flag,receiveType);
						finish();
					}else if(result.equals("SessionErr")){
						isCommit = false;
						// 未登录或登录失效
						ToastUtil.showToastMessage(globalContext, "未登录或登录失效");
					}else{
						String msg = response.getString("msg");
						showMainDialog(msg);
					}
				}catch(JSONException e){
					isCommit = false;
					CustomProgressUtil.stopProgressDialog(progressDialog);
					AppExceptionHelper.handleAppExcption(globalContext,  AppException.json(e));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				isCommit = false;
				CustomProgressUtil.stopProgressDialog(progressDialog);
				AppExceptionHelper.handleHttpExcption(globalContext, statusCode, headers, responseBody, error);				
			}
			
		});
		
	}
	
	
	
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:			
			// Hides the soft keyboard before validation so toasts and dialogs are not covered by
			// it.
			View view = OrderInfoActivity.this.getCurrentFocus(); 
			if (view != null) {
				HideSoftInput(view.getWindowToken());
			}
			if(checkAndInitData()){
				editRemark.clearFocus();
				// True for any receiveType other than MENDIAN, including null or empty; for
				// example, a null receiveType goes straight to the confirm dialog. MENDIAN goes
				// through checkStorecode, so its confirm dialog appears only after the server
				// accepts the code.
				if(StringUtils.isNullOrEmpty(receiveType) || (! StringUtils.isNullOrEmpty(receiveType) && ! receiveType.equals(Constants.ReceiveType.MENDIAN.getValue())))
				{
					showConfirmDialog();
				}else{
					//门店需要请求门店编码效验接口
					checkStorecode();
				}
			}
			
			break;
		case R.id.imgMainScan:
			Intent intentS = new Intent();
			intentS.setClass(OrderInfoActivity.this, MipcaActivity.class);
			// The scan result returns through onActivityResult under SCANNIN_GREQUEST_CODE.
			intentS.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intentS, SCANNIN_GREQUEST_CODE);
			break;
		case R.id.imgClickSettingRight:
			// Passes the current payout values along; results carrying these keys are read in case
			// 200 of onActivityResult.
			UIHelper.goOrderInfoSettingActivity(this, accounttype, accountcardholder, account, accountchannel, bankname);
			break;
		case R.id.txtClickSettingRight:
			UIHelper.goOrderInfoSettingActivity(this, accounttype, accountcardholder, account, accountchannel, bankname);
			break;
		case R.id.imgClickLinkRight:
			// Passes the current contact values along; results carrying these keys are read in
			// case 100 of onActivityResult.
			UIHelper.goOrderInfoContractsActivity(this, contactName, contactPhoneNum, contactFullAddress, selectedProvincialcity);
			break;
		case R.id.txtClickLinkRight:
			UIHelper.goOrderInfoContractsActivity(this, contactName, contactPhoneNum, contactFullAddress, selectedProvincialcity);
			break;
		default:
			break;
		}		
	}
	
	
	
	private void showConfirmDialog(){
		final AlertDialog dlg = new AlertDialog.Builder(this).create();	
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when first shown and would overwrite content set earlier.
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();		
		// Exchange orders use new_exit_dialog. Receive orders use exit_dialog and also fill in the
		// price.
		if(flag.equals(Constants.OrderType.EXCHANGE.getValue())){
			window.setContentView(R.layout.new_exit_dialog);			
		}else if(flag.equals(Constants.OrderType.RECEIVE.getValue())){
			window.setContentView(R.layout.exit_dialog);
			TextView money = (TextView)window.findViewById(R.id.tv_dialog_money);
			money.setText("￥" + price);
		}
		
		LinearLayout lvLinkInfo = (LinearLayout)window.findViewById(R.id.lvLinkInfo);
		lvLinkInfo.setVisibility(View.VISIBLE);
		
		TextView txtLinkman = (TextView)window.findViewById(R.id.txtLinkman);
		TextView txtLinktelphone = (TextView)window.findViewById(R.id.txtLinktelphone);
		// Self-service takes the contact from the stored fields, and the store flow reads it from
		// the edit boxes. The store flow also hides the tv_content block.
		if(! StringUtils.isNullOrEmpty(receiveType) && receiveType.equals(Constants.ReceiveType.ZIZHU.getValue()) ){
			txtLinkman.setText("联系人："+ contactName);
			txtLinktelphone.setText("手机："+ contactPhoneNum);			
		}else if(! StringUtils.isNullOrEmpty(receiveType) && receiveType.equals(Constants.ReceiveType.MENDIAN.getValue())){
			txtLinkman.setText("联系人："+ editMendianContactName.getText().toString());
			txtLinktelphone.setText("手机："+ editMendianContactPhoneNum.getText().toString());
			
			LinearLayout actionInfo = (LinearLayout)window.findViewById(R.id.tv_content);
			actionInfo.setVisibility(View.GONE);
		}				
		
		TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);				
		cancle.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		

		TextView ok = (TextView) window.findViewById(R.id.tv_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isCommit stops a second tap from sending a duplicate order while one is in
				// flight. The dialog is dismissed either way.
				if (!isCommit) {
					isCommit = true;
					if (! StringUtils.isNullOrEmpty(receiveType) && receiveType.equals(Constants.ReceiveType.ZIZHU.getValue())){
						commitOrder();
					}else if(! StringUtils.isNullOrEmpty(receiveType) && receiveType.equals(Constants.ReceiveType.MENDIAN.getValue())){
						commitMendianOrder();
					}
				}
				dlg.dismiss();
			}
		});

	}
	/**
	 * 点击确定 弹出提示的 dialog
	 */
	private void showMainDialog(String msg){
		// Clearing isCommit first lets the user resubmit after reading a server error.
		isCommit = false;
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.done_dialog);
		TextView content = (TextView)window.findViewById(R.id.tv_content);
		content.setText(msg);
		
		// In self-service, cancel goes to the main screen and OK goes to the order list; both
		// finish this activity.
		if(! StringUtils.isNullOrEmpty(receiveType) && receiveType.equals(Constants.ReceiveType.ZIZHU.getValue())){
			TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);				
			cancle.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {					
					UIHelper.goMainActivity(OrderInfoActivity.this);
					finish();
					dlg.dismiss();
				}
			});
			
			TextView ok = (TextView) window.findViewById(R.id.tv_ok);
			ok.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {					
					UIHelper.goMyOrderActivity(OrderInfoActivity.this,contactPhoneNum);
					finish();
					dlg.dismiss();
				}
			});
		}else if(! StringUtils.isNullOrEmpty(receiveType) && receiveType.equals(Constants.ReceiveType.MENDIAN.getValue())){
			// The store flow hides cancel and relabels OK, which only closes the dialog and leaves
			// the user on the form to correct it.
			TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);		
			cancle.setVisibility(View.GONE);
			
			TextView ok = (TextView) window.findViewById(R.id.tv_ok);			
			ok.setText("确定");
			ok.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {					
					dlg.dismiss();
				}
			});
		}
		
		
	}
	
	/**
	 * 点击取消提示的 dialog
	 */
	private void showCancleDialog(){
		// The leave-order prompt is used by the navigation back arrow, the hardware back key and
		// back during the progress dialog. OK finishes the activity; cancel keeps the user on the
		// form.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();	
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.cancle_dialog);
		TextView textConfirm = (TextView) window.findViewById(R.id.tv_set);
		textConfirm.setText("您尚未完成订单，确认返回？");		

		TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);				
		cancle.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		
		TextView ok = (TextView) window.findViewById(R.id.tv_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				dlg.dismiss();
			}
		});
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always intercepted, so the activity closes only through the prompt's OK or by
		// moving on to another screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showCancleDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			//处理扫描结果（在界面上显示）
			if (resultCode==RESULT_OK) {
				// The scanner returns its text under "result", and it replaces the store code
				// field.
				String scanResult = data.getExtras().getString("result");
				editStorecode.setText(scanResult);
			}
			break;
		
		case 100:
			if(resultCode == RESULT_OK){
				Bundle bundle = data.getExtras();
				this.contactName = bundle.getString("contactName");
				this.contactPhoneNum = bundle.getString("contactPhoneNum");
				this.contactFullAddress = bundle.getString("contactFullAddress");
				this.selectedProvincialcity = bundle.getString("selectedProvincialcity");
				// The label joins name, phone and province/city with spaces, with the address
				// appended straight after the city. For example, "A", "123", "X", "Y" gives "A 123
				// XY".
				txtClickLinkRight.setText(this.contactName +" "+this.contactPhoneNum+" "+selectedProvincialcity + this.contactFullAddress);
			}
			break;
		case 200:
			if(resultCode == RESULT_OK){
				Bundle bundle = data.getExtras();
				this.accounttype = bundle.getString("accounttype");
				this.accountcardholder = bundle.getString("accountcardholder");
				this.account = bundle.getString("account");
				this.accountchannel = bundle.getString("accountchannel");					
				this.bankname = bundle.getString("bankname");
				String _accountInfo= "" ;
				// accounttype "1" gives an Alipay label and "2" an online-banking label with the
				// bank name. Any other value leaves the label blank, but accounttype is still set
				// and so passes the submit check.
				if(accounttype.equals("1")){
					_accountInfo = "支付宝："+ accountcardholder + " " + account;
				}else if(accounttype.equals("2")){
					_accountInfo = "网银："+bankname +" "+ accountcardholder + " " + account;
				}				
				txtClickSettingRight.setText(_accountInfo);
			}
			break;
			
		default:
			break;
		}
	}


	
		

}
