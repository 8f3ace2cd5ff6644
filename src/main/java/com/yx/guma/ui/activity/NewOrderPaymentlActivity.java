/*
 * Shows the new-device order linked to a given order id, with prices and whether payment is still
 * due. onCreate shows a progress dialog, reads the id, binds the views and calls loadData. On a
 * successful response, setDetailView fills the screen from the returned MyOrder and its
 * ExchangeOrder. The payment button works from exchangeOrder, which stays null until that response
 * arrives, so earlier taps are ignored. The dialog is dismissed in both request callbacks and in
 * onPause.
 */
package com.yx.guma.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.ExchangeOrder;
import com.yx.guma.bean.MyOrder;
import com.yx.guma.common.ResponseData;
import com.yx.guma.tools.OrderStateUtil;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

public class NewOrderPaymentlActivity extends BaseV4FragmentActivity{
	private String orderid;
	private ExchangeOrder exchangeOrder;
	private MyOrder myOrder;
	private TextView txtOldOrder,name,number,address,ordercode,tv_mobile,
	price,txtReModelName,txtRePrice,txtReStatus,txtPayMent,txtPayMentSj;

	private ImageView pict;//图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order_payment);
		// Shown before any view setup. The request callbacks and onPause close it.
		pressDialogFragment=DialogUtil.showProgressDialog(this,pressDialogFragment,null);
		initNavView();
		initData();
		initView();
		loadData();
	}

	private void initData() {
		// The id arrives in the reorderid extra, is sent as orderid, and is shown in txtOldOrder.
		orderid = getIntent().getStringExtra("reorderid");
	}
	
	private void initNavView() {
		TextView titleView = (TextView) findViewById(R.id.common_nav_center_title);
		titleView.setText(R.string.new_product_payment);

		ImageButton backImg=(ImageButton) findViewById(R.id.common_nav_back_img);
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// Back finishes the activity, and the key still reaches super.onKeyDown.
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		txtOldOrder=(TextView)findViewById(R.id.txt_old_order);
		pict=(ImageView)findViewById(R.id.img_pict);
		name=(TextView)findViewById(R.id.tv_name);
		number=(TextView)findViewById(R.id.tv_number);
		address=(TextView)findViewById(R.id.tv_address);
		ordercode=(TextView)findViewById(R.id.tv_ordercode);
		txtPayMent=(TextView)findViewById(R.id.txtPayMent);
		tv_mobile=(TextView)findViewById(R.id.tv_mobile);
		price=(TextView)findViewById(R.id.tv_price);
		txtPayMentSj=(TextView)findViewById(R.id.txtPayMentSj);
		
		txtReModelName=(TextView)findViewById(R.id.txtReModelName);
		txtRePrice=(TextView)findViewById(R.id.txtRePrice);
		txtReStatus=(TextView)findViewById(R.id.txtReStatus);
		txtPayMent.setOnClickListener(this);
	}

	private void setDetailView() {
		// Assigning exchangeOrder here is what lets the payment button act. Until then onClick
		// ignores taps.
		exchangeOrder=myOrder.getExchangeOrder();

		name.setText(myOrder.getContacts());
		number.setText(myOrder.getContactmobile());
		address.setText(myOrder.getProvincialarea()+myOrder.getFulladdress());
		ordercode.setText("新机订单编号："+exchangeOrder.getOrderid()+"");

		tv_mobile.setText(exchangeOrder.getModelname());

		txtReModelName.setText(myOrder.getName());
		// Amounts are formatted by StringUtils.fomatMoneyDecimal and prefixed with the yuan sign.
		txtRePrice.setText("￥"+StringUtils.fomatMoneyDecimal(myOrder.getPrice()));
		txtReStatus.setText(OrderStateUtil.getOrderStateCh(myOrder.getState()));


		String originalPrice=exchangeOrder.getPrice();
		// When the original price is empty, "0" or "0.00", the pay price is shown instead. For
		// example, price "0.00" with payprice "1299" displays ￥ followed by the formatted 1299.
		if(StringUtils.isNullOrEmpty(originalPrice)||originalPrice.equals("0")||originalPrice.equals("0.00")){
			originalPrice=exchangeOrder.getPayprice();
		}
		String rmbFomatOriginalPriceStr="￥"+
				StringUtils.fomatMoneyDecimal(originalPrice);
		price.setText(rmbFomatOriginalPriceStr);
		txtPayMentSj.setText("￥"+StringUtils.fomatMoneyDecimal(exchangeOrder.getPayprice()));
		// An empty or non-positive pay price greys out the button. Its click still shows the
		// no-payment message.
		if(StringUtils.isNullOrEmpty(exchangeOrder.getPayprice())||Double.parseDouble(exchangeOrder.getPayprice())<=0){
			txtPayMent.setBackgroundColor(Color.parseColor("#e1dddd"));

		}
		txtOldOrder.setText(orderid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtPayMent:
			if(exchangeOrder==null){
				break;
			}
			// The emptiness check comes first, so parseDouble only sees a non-empty value. A
			// positive amount closes the screen; otherwise the user is told nothing needs paying.
			if(!StringUtils.isNullOrEmpty(exchangeOrder.getPayprice())&&!(Double.parseDouble(exchangeOrder.getPayprice())<=0)){
				finish();
			}else{
				ToastUtil.showToastMessage(this,"您无需支付相关款项");
			}
			break;
		}
	}

	/**
	 * 根据旧订单号获取详情
	 */
	private void loadData() {
		// Adds to the inherited requestMap rather than creating a new one.
		requestMap.put("orderid", orderid);
		GumaApi.getRemoteData(globalContext,URLs.GET_ORDER_DETAIL,requestMap,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] resultByte) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				ResponseData<MyOrder> rsponseData=GumaApi.disposeNewOrderDaetail(globalContext, resultByte);
				// Only the result string is checked. A null order leaves the views with their
				// layout defaults.
				if(rsponseData.getResult().equals("ResponseSuccess")){
					myOrder=rsponseData.getDatainfo();
					if(myOrder!=null){
						setDetailView();
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable exception) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				// Failures are handed to AppExceptionHelper with the HTTP status and the
				// exception.
				AppExceptionHelper.handleCustomExcption(globalContext, statusCode, exception);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the dialog if the user leaves before the response arrives.
		DialogUtil.dismissProgressDialog(pressDialogFragment);
	}
}
