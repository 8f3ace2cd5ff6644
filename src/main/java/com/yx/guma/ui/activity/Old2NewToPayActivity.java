/*
 * Shows the price breakdown for a fund id passed in the starting intent and pays it through the
 * Alipay SDK. onCreate binds views, sets up the title bar, reads fundid, and getContent then loads
 * a Fundinfo that fills the price labels; the create-order button does nothing until that load has
 * stored fundinfo. toPay asks the server for an encoded order string, decodes it, and runs
 * PayTask.pay on a new thread whose result returns to the UI thread through mHandler, which
 * reports the raw result with alipayNotify before acting on its status. Session errors open login
 * with a request code, and onActivityResult repeats the matching request when login returns
 * RESULT_OK.
 */
package com.yx.guma.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.alipay.PayResult;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.Fundinfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.TreeMap;

public class Old2NewToPayActivity extends BaseV4FragmentActivity {
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.coupon_tv)
	TextView couponTv;
	@BindView(R.id.btnCreateOrder)
	Button btnCreateOrder;
	@BindView(R.id.iv_check)
	ImageView ivCheck;
	@BindView(R.id.icon_iv)
	ImageView iconIv;
	@BindView(R.id.total_rl)
	RelativeLayout totalRl;
	@BindView(R.id.tatal_line)
	View tatalLine;
	@BindView(R.id.tv_newphone_price)
	TextView tvNewphonePrice;
	@BindView(R.id.txtOriginalPrice)
	TextView txtOriginalPrice;
	@BindView(R.id.cash_money_hint)
	TextView cashMoneyHint;
	@BindView(R.id.total_tv_label)
	TextView totalTvLabel;
	@BindView(R.id.txtTotalPrice)
	TextView txtTotalPrice;
	@BindView(R.id.llTopPrice)
	LinearLayout llTopPrice;
	@BindView(R.id.icon_pay_iv)
	ImageView iconPayIv;
	@BindView(R.id.tv_newphone_price_label)
	TextView tvNewphonePriceLabel;
	@BindView(R.id.txtCouponPrice)
	TextView txtCouponPrice;


	private final int cancle_code = 2;
	private final int status_code = 3;
	/**
	 * Read from the "bundel" bundle of the starting intent and sent as the key of the fund info
	 * request.
	 */
	private String fundid;
	/**
	 * Null until getContent succeeds; click checks it so toPay only runs after prices are loaded,
	 * and toPay sends fundinfo.fundid rather than the intent's fundid.
	 */
	private Fundinfo fundinfo;
	private String productid;
	private String attrId;

	/**
	 * The what value of the message the pay thread sends to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int GET_CONTENT_LOGIN_CODE = 4; // 用于接收登陆页面activity的返回值，4为业务逻辑方面编号。

	/**
	 * Created with the activity on the UI thread, so handleMessage runs there even though the pay
	 * thread sends the message, which is why it may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					btnCreateOrder.setClickable(true);
					// Closes the progress dialog opened in toPay, which stays up for the whole
					// time the SDK runs.
					DialogUtil.dismissProgressDialog(pressDialogFragment);
					PayResult payResult = new PayResult((String) msg.obj);
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					// A null or empty result is never sent, so alipayNotify always receives a
					// non-null param to encode.
					if (!StringUtils.isNullOrEmpty(resultInfo)) {
						alipayNotify(resultInfo);// 通知后台支付结果，无论成功失败
					}
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Toast.makeText(Old2NewToPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						// Opens PayResultActivity without extras and closes this screen, so going
						// back does not return to the payment form.
						UIHelper.go2Activity(Old2NewToPayActivity.this, null, PayResultActivity.class);
						finish();
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							// Only a toast; the user stays on this screen with the button
							// clickable.
							Toast.makeText(Old2NewToPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							showCommonMsgDialog("支付失败");
						}
					}
					break;
				}
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before ButterKnife.bind looks up the ids, and initData must
		// run before getContent so fundid is set for the request.
		setContentView(R.layout.activity_old2_new_to_pay);
		ButterKnife.bind(this);
		initNavView();
		initData();
		getContent();
	}

	private void initNavView() {
		titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
		titleBar.setLeftImageResource(R.mipmap.btn_po_left);
		titleBar.setLeftTextColor(Color.WHITE);
		// The title-bar back button leads to the same confirmation dialog as the hardware back
		// key.
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelDialog();
			}
		});
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitle("支付");
		titleBar.setTitleColor(Color.WHITE);
		titleBar.setSubTitleColor(Color.WHITE);
		titleBar.setDividerColor(getResources().getColor(R.color.transparent));
	}

	private void initData() {
		Intent intent = getIntent();
		if(intent != null){
			fundid = intent.getBundleExtra("bundel").getString("fundid");
		}

	}

	/**
	 * If the session has expired, this opens login with GET_CONTENT_LOGIN_CODE, and
	 * onActivityResult runs this request again once the login succeeded.
	 */
	private void getContent() {
		// A new map for each request because requestMap is shared with toPay and alipayNotify;
		// TreeMap keeps the keys sorted.
		requestMap = new TreeMap<String, String>();
		requestMap.put("fundid", fundid);
		// The anonymous subclass keeps the generic type, so the response is parsed into
		// ResponseData2<Fundinfo> and postSuccess receives the Fundinfo itself.
		TypeReference<ResponseData2<Fundinfo>> typeReference = new TypeReference<ResponseData2<Fundinfo>>() {
		};
		GumaHttpApi.requestData(this, globalContext, URLs.getFundinfo,
				requestMap, typeReference, new PostResult() {
					@Override
					public void postSuccess(Object object, String... arg) {
						fundinfo = (Fundinfo) object;
						if(fundinfo != null){
							tvNewphonePrice.setText("¥" + fundinfo.price);
							// Coupon and deduction amounts are shown as subtractions; for example
							// couponprice 50 is shown as "-¥50".
							txtCouponPrice.setText("-¥" + fundinfo.couponprice);
							txtOriginalPrice.setText("-¥" + fundinfo.deductionprice);
							txtTotalPrice.setText("¥" + fundinfo.payamount);
						}
					}

					@Override
					public void postSessionError() {
						// GET_CONTENT_LOGIN_CODE tells onActivityResult to reload the fund info,
						// as opposed to GO_LOGIN_CODE, which retries the payment.
						UIHelper.goLoginActivity(Old2NewToPayActivity.this, null, null, GET_CONTENT_LOGIN_CODE);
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

	@OnClick(R.id.btnCreateOrder)
	public void click(View view) {
		switch (view.getId()) {
			case R.id.btnCreateOrder:
				// Taps before fundinfo is loaded are ignored without any message.
				if(fundinfo != null)
					toPay();
				break;
		}
	}

	/**
	 * 开始支付
	 */
	private void toPay(){
		// The button stays disabled and the progress dialog stays up until the server answers;
		// every callback below makes the button clickable again.
		btnCreateOrder.setClickable(false);
		pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
		requestMap = new TreeMap<String, String>();
		requestMap.put("fundid", fundinfo.fundid);
		TypeReference<ResponseData2<HashMap<String, String>>> typeReference = new
				TypeReference<ResponseData2<HashMap<String, String>>>() {
				};
		GumaHttpApi.requestData(this, globalContext, URLs.ali_pay, requestMap, typeReference, new PostResult() {
			@Override
			public void postSuccess(Object object, String... arg) {
				// Made clickable as soon as the order string arrives, while the progress dialog
				// stays open until mHandler handles the SDK result.
				btnCreateOrder.setClickable(true);
				if(object != null){
					final HashMap<String, String> map = (HashMap<String, String>) object;
					try {
						// The "param" value arrives URL-encoded and is decoded as UTF-8 into the
						// order string handed to the SDK.
						final String orderInfo = URLDecoder.decode(map.get("param"), "utf-8");
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// PayTask.pay blocks until the payment flow ends, which is why it
								// runs on this separate thread rather than the UI thread.
								PayTask alipay = new PayTask(Old2NewToPayActivity.this);
								String result = alipay.pay(orderInfo, true);
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								// The result goes back as an SDK_PAY_FLAG message because views
								// may only be changed on the UI thread.
								mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					// A null payload is reported as a failed payment.
					DialogUtil.dismissProgressDialog(pressDialogFragment);
					showCommonMsgDialog("支付失败");
				}
			}

			@Override
			public void postSessionError() {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				btnCreateOrder.setClickable(true);
				// GO_LOGIN_CODE makes onActivityResult call toPay again after a successful login.
				UIHelper.goLoginActivity(Old2NewToPayActivity.this, null, null, Constants.GO_LOGIN_CODE);
			}

			@Override
			public void postError(String msg) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				btnCreateOrder.setClickable(true);
				ToastUtil.showToastMessage(Old2NewToPayActivity.this, msg);
			}

			@Override
			public void postBusinessError(String msg) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				btnCreateOrder.setClickable(true);
				showCommonMsgDialog(msg);
			}
		});
	}

	private void alipayNotify(String param) {
		requestMap = new TreeMap<String, String>();
		try {
			// The raw SDK result is sent Base64-encoded under "param"; the DEFAULT flag inserts
			// line breaks into long output.
			requestMap.put("param", Base64.encodeToString(param.getBytes("UTF-8"), Base64.DEFAULT));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A null type reference and empty callbacks make this fire-and-forget: its outcome never
		// changes the screen.
		GumaHttpApi.requestData(this, globalContext, URLs.APLIPAY_RETURN_NOTIFY, requestMap, null, new PostResult() {
			@Override
			public void postSuccess(Object object, String... arg) {

			}

			@Override
			public void postSessionError() {

			}

			@Override
			public void postError(String msg) {

			}

			@Override
			public void postBusinessError(String msg) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		cancelDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the two request codes used for login are handled; other codes and results other
		// than RESULT_OK are ignored.
		switch (requestCode) {
			case GET_CONTENT_LOGIN_CODE:
				// The fund info is loaded again once the login succeeded.
				if(resultCode == RESULT_OK)
					getContent();
				break;
			case Constants.GO_LOGIN_CODE:
				if(resultCode == RESULT_OK)
					toPay();
				break;
		}
	}

	private void cancelDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setCanceledOnTouchOutside(false);
		// The dialog is not shown over an activity that is already finishing.
		if (!this.isFinishing()) {
			dlg.show();
			Window window = dlg.getWindow();
			// The layout is set on the window after show(), because AlertDialog installs its own
			// content when it is shown and would replace anything set before.
			window.setContentView(R.layout.dialog_cancel_order);
			TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dlg != null && dlg.isShowing()) {
						dlg.dismiss();
					}
					// tv_cancel leaves the payment screen, while tv_pay below only closes the
					// dialog and keeps the user on this screen.
					finish();
				}
			});

			TextView tvPay = (TextView) window.findViewById(R.id.tv_pay);
			tvPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
		}
	}

	private void go2ConfirmOrderPage() {
		// Passes the flag "payBack" with productid and attrId to ConfirmOrderActivity, then closes
		// this screen.
		Bundle bundle = new Bundle();
		bundle.putString("flag", "payBack");
		bundle.putString("productid", productid);
		bundle.putString("attrId", attrId);
		UIHelper.go2Activity(this, bundle, ConfirmOrderActivity.class);
		finish();
	}
}
