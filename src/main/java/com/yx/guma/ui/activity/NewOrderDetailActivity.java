/*
 * Shows one trade-in order, looked up by the order id passed in the launching Intent. onCreate
 * shows a progress dialog, reads the order id and mobile, and binds the views. It then calls
 * loadData, which posts the id to the order-detail endpoint. On a successful result with a
 * non-null order, setDetailView fills the screen and picks the visible action buttons from the
 * order's status string. Taps arrive in onClick, which opens other screens or the cancel and
 * confirm-receipt dialogs; those dialogs send update requests that call loadData again on success.
 * myOrder and exchangeOrder stay null until the first successful load.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.bean.ExchangeOrder;
import com.yx.guma.bean.ExchangeProductComment;
import com.yx.guma.bean.ExchangeProductParam;
import com.yx.guma.bean.MyOrder;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.ImageLoaderUtils;
import com.yx.guma.tools.OrderStateUtil;
import com.yx.guma.tools.exception.AppException;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.ImageUtils;
import com.yx.guma.utils.JSONUtils;
import com.yx.guma.utils.ScreenUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.CustomProgressDialog;
import com.yx.guma.view.CustomProgressUtil;

import java.util.List;
import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderDetailActivity extends BaseActivity {
	private ImageView imgNewDetail;// 下拉图标
	/**
	 * setDetailView only ever sets these five rows to VISIBLE, never back to GONE, so a row shown
	 * by one load stays shown after a reload.
	 */
	private LinearLayout lvRemark, lvCancelremark, lvCloseremark, lvOldMobile, lvComment;// 备注，取消备注，关闭备注
	private RelativeLayout lvNewDetail;// 下拉布局
	private LinearLayout llOrderDetail;// 订单详情
	/**
	 * Copied from myOrder at the start of each setDetailView, so it is null until the first
	 * successful load and then tracks the latest reload.
	 */
	private ExchangeOrder exchangeOrder;
	/**
	 * Holds the response of the latest detail load: contact, address and the linked used-phone
	 * order, with exchangeOrder nested inside it.
	 */
	private MyOrder myOrder;
	private LinearLayout llPay;
	/**
	 * Looked up again from the dialog window each time the cancel dialog opens, so they always
	 * refer to the current dialog's views.
	 */
	private CheckBox cb_model, cb_address, cb_price, cb_other;
	private EditText cancel;
	private LinearLayout llModelDetail;// 新机详情
	/**
	 * Cleared at the start of each OK tap in the cancel dialog, then joined in order model,
	 * address, price, other to build remark.
	 */
	private String modelString = "", addressString = "", priceString = "",
	cancelString = "";// 选择取消原因
	boolean isChanged = false;;
	/**
	 * Tracks whether the order-detail panel is expanded; it starts false, so the first tap on the
	 * header expands the panel.
	 */
	boolean isChecked = false;;
	private TextView txtRemark, txtCancelremark, txtCloseremark, txtOldOrder,
			txtComment;
	private CustomProgressDialog progressDialog;
	private ImageView pict;
	private TextView state, name, number, address, ordercode, creattime,
			tv_mobile, price, cancle, sure, appraise, tv_ogistics, txtReModelName,
			txtRePrice, txtReStatus, txtTopay,txtUnderstand, txtUnder;
	private TextView remarkTv,cancelremarkTv, closeremarkTv, settletmethod;
	/**
	 * remark holds the cancel reason built by the cancel dialog and read by updateOrder;
	 * setDetailView declares a local variable of the same name, which hides this field there.
	 */
	private String orderid, mobile, remark;
	private List<ExchangeProductComment> commentList;
	private List<ExchangeProductParam> paramList;
	boolean paramRowsPending = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order_detail);
		// The dialog is shown before loadData so that both of loadData's callbacks have a dialog
		// to stop.
		startProgressDialog(null);
		initNavView();
		// Must run before loadData, which sends orderid, and before the back handlers, which pass
		// mobile along.
		initData();
		// Must run before loadData, because setDetailView writes into these views when the
		// response arrives.
		initView();
		loadData();
	}

	private void initData() {
		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		mobile = intent.getStringExtra("mobile"); 
		// Stores the mobile from the Intent on the shared global context.
		globalContext.setMobileMsg(mobile);
	}

	private void initNavView() {
		((TextView) findViewById(R.id.common_nav_center_title))
				.setText(R.string.new_order_detail_name);
		((ImageButton) findViewById(R.id.common_nav_back_img))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The nav back button opens the order list for the same mobile instead of
						// relying only on the back stack, then closes this screen.
						UIHelper.goMyNewOrderMesActivity(NewOrderDetailActivity.this,
								mobile);
						finish();
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same route as the nav back button; the key event is
		// still passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UIHelper.goMyNewOrderMesActivity(NewOrderDetailActivity.this,
					mobile);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		lvRemark = (LinearLayout) findViewById(R.id.lv_remark);
		lvCancelremark = (LinearLayout) findViewById(R.id.lv_cancelremark);
		lvCloseremark = (LinearLayout) findViewById(R.id.lv_closeremark);
		lvOldMobile = (LinearLayout) findViewById(R.id.lv_old_mobile);
		lvComment = (LinearLayout) findViewById(R.id.lv_comment);
		llOrderDetail = (LinearLayout) findViewById(R.id.ll_order_detail);
		llPay = (LinearLayout) findViewById(R.id.ll_pay);
		llModelDetail = (LinearLayout) findViewById(R.id.ll_model_detail);
		lvNewDetail = (RelativeLayout) findViewById(R.id.lv_new_detail);
		imgNewDetail = (ImageView) findViewById(R.id.img_new_detail);
		txtRemark = (TextView) findViewById(R.id.txt_remark);
		txtCancelremark = (TextView) findViewById(R.id.txt_cancelremark);
		txtCloseremark = (TextView) findViewById(R.id.txt_closeremark);
		txtOldOrder = (TextView) findViewById(R.id.txt_old_order);
		txtComment = (TextView) findViewById(R.id.txt_comment);
		txtTopay = (TextView) findViewById(R.id.tv_topay);
		txtUnderstand = (TextView) findViewById(R.id.tv_understand);
		txtUnder = (TextView) findViewById(R.id.tv_under);
		pict = (ImageView) findViewById(R.id.img_pict);
		state = (TextView) findViewById(R.id.tv_state);
		name = (TextView) findViewById(R.id.tv_name);
		number = (TextView) findViewById(R.id.tv_number);
		address = (TextView) findViewById(R.id.tv_address);
		ordercode = (TextView) findViewById(R.id.tv_ordercode);
		creattime = (TextView) findViewById(R.id.tv_creattime);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		price = (TextView) findViewById(R.id.tv_price);
		settletmethod = (TextView) findViewById(R.id.tv_settletmethod);
		cancle = (TextView) findViewById(R.id.tv_cancle);
		sure = (TextView) findViewById(R.id.tv_sure_goods);
		appraise = (TextView) findViewById(R.id.tv_appraise);
		tv_ogistics = (TextView) findViewById(R.id.tv_ogistics);
		txtReModelName = (TextView) findViewById(R.id.txtReModelName);
		txtRePrice = (TextView) findViewById(R.id.txtRePrice);
		txtReStatus = (TextView) findViewById(R.id.txtReStatus);
		remarkTv = (TextView)findViewById(R.id.my_order_m_remark);
		cancelremarkTv = (TextView)findViewById(R.id.my_order_m_cancelremark);
		closeremarkTv = (TextView)findViewById(R.id.my_order_m_closeremark);
		// 监听
		lvNewDetail.setOnClickListener(this);
		lvOldMobile.setOnClickListener(this);
		tv_ogistics.setOnClickListener(this);
		llModelDetail.setOnClickListener(this);
		txtTopay.setOnClickListener(this);
		cancle.setOnClickListener(this);
		sure.setOnClickListener(this);
		appraise.setOnClickListener(this);

	}

	/**
	 * 
	 * 设置新手机的简单详情
	 * 
	 */
	private void setDetailView() {
		exchangeOrder = myOrder.getExchangeOrder();
		// 新机图片
		String ppict = exchangeOrder.getProductpic();
		// Prefers the product picture. A path without an http prefix is turned into a full URL
		// under baseURL, with the exchange image type and a size of 95 by 90 dp converted to
		// pixels.
		if (!StringUtils.isNullOrEmpty(ppict)) {
			if (!ppict.startsWith("http")) {
				ppict = URLs.baseURL
						+ ImageUtils.fomatImageUrl(
								ppict,
								Constants.ExchangeImageType.imageType1
										.getValue(),
								DensityUtils.dp2px(this, 95),
								DensityUtils.dp2px(this, 90));
				
			}

			ImageLoaderUtils.loadImage(this,pict, ppict);
		} else {
			// Falls back to the model picture, built the same way but with no image type.
			String modelpict = exchangeOrder.getModelpict();
			if (!modelpict.startsWith("http")) {
				modelpict = URLs.baseURL + ImageUtils.fomatImageUrl(modelpict,
						null, DensityUtils.dp2px(this, 95),
						DensityUtils.dp2px(this, 90));
			}
			ImageLoaderUtils.loadImage(this, pict, modelpict);
		}

		String statu = exchangeOrder.getStatus();

		// Each branch changes only the views it names; the others keep whatever an earlier load or
		// the layout set. A reload after cancelling, for example, lands in the final else branch,
		// which hides the cancel, confirm and evaluate buttons.
		if ("paying".equals(statu)) {
			cancle.setVisibility(View.VISIBLE);
			txtTopay.setVisibility(View.VISIBLE);
			llPay.setVisibility(View.GONE);
		} else if ("sending".equals(statu)) {
			txtTopay.setVisibility(View.INVISIBLE);
			sure.setVisibility(View.GONE);
			appraise.setVisibility(View.GONE);
		} else if ("sended".equals(statu)) {
			tv_ogistics.setVisibility(View.VISIBLE);
			txtTopay.setVisibility(View.GONE);
			txtUnderstand.setVisibility(View.INVISIBLE);
			cancle.setVisibility(View.GONE);
			sure.setVisibility(View.VISIBLE);
			appraise.setVisibility(View.GONE);
		} else if ("dealed".equals(statu)) {
			// A hasevaluation value of exactly "1" marks the order as already evaluated; any other
			// value, including null, shows the evaluate button.
			if ("1".equals(exchangeOrder.getHasevaluation())) {
				txtUnder.setVisibility(View.INVISIBLE);
				appraise.setVisibility(View.GONE);
			} else {
				appraise.setVisibility(View.VISIBLE);
			}
			txtUnderstand.setVisibility(View.INVISIBLE);
			tv_ogistics.setVisibility(View.VISIBLE);
			txtTopay.setVisibility(View.GONE);
			cancle.setVisibility(View.GONE);
			sure.setVisibility(View.GONE);
		} else {
			// 其他状态，如 "invalid" "canceled"
			llPay.setVisibility(View.GONE);
			txtTopay.setVisibility(View.INVISIBLE);
			cancle.setVisibility(View.GONE);
			sure.setVisibility(View.GONE);
			appraise.setVisibility(View.GONE);
		}

		// The Chinese label for the status comes from OrderStateUtil; the raw status code is never
		// shown.
		state.setText("当前交易状态："
				+ OrderStateUtil.getNewOrderStateCh(exchangeOrder.getStatus()));
		name.setText(myOrder.getContacts());
		number.setText(myOrder.getContactmobile());
		address.setText(myOrder.getProvincialarea() + myOrder.getFulladdress());
		ordercode.setText("订单编号：" + exchangeOrder.getOrderid());
		creattime.setText("交易时间：" + exchangeOrder.getCreatetime());
		tv_mobile.setText(exchangeOrder.getModelname());
		// These three fields describe the used phone traded in, taken from myOrder rather than
		// from the exchange order.
		txtReModelName.setText(myOrder.getName());
		txtRePrice.setText("￥"+StringUtils.fomatMoneyDecimal(myOrder.getPrice()));
		// 以旧换新订单，二手手机订单状态
		txtReStatus.setText(OrderStateUtil.getOrderStateCh(myOrder.getState()));
		price.setText("￥"
				+ StringUtils.fomatMoneyDecimal(exchangeOrder.getPrice()));
		
		// A finished order also shows the amount actually paid; for example, "￥X" becomes
		// "￥X(实付：￥Y)", where Y is the pay price.
		if(exchangeOrder.getStatus().equalsIgnoreCase("dealed")){
			price.setText(price.getText() + "(实付：￥"
					+ exchangeOrder.getPayprice() + ")");
		}
		
		txtOldOrder.setText(orderid);

		// Spaces are stripped first so that the length used for the line count below counts only
		// visible characters.
		String closeMemo = exchangeOrder.getCloseMemo().replace(" ", "");

		// 取消或关闭备注
		if (!TextUtils.isEmpty(closeMemo)) {
			if ("canceled".equals(statu)) {
				lvCancelremark.setVisibility(View.VISIBLE);
				// Sizes the label view at one line per 16 characters, plus one: 40 characters give
				// 40/16+1 = 3 lines and 15 characters give 1 line. Only the canceled and invalid
				// statuses show this memo.
				cancelremarkTv.setLines(closeMemo.length()/16+1);
				txtCancelremark.setText(closeMemo);
			} else if ("invalid".equals(statu)) {
				lvCloseremark.setVisibility(View.VISIBLE);
				closeremarkTv.setLines(closeMemo.length()/16+1);
				txtCloseremark.setText(closeMemo);
			}
		}
		// 备注信息
		String remark = exchangeOrder.getMemo();
		if (!TextUtils.isEmpty(remark)) {
			lvRemark.setVisibility(View.VISIBLE);
			remark = remark.replace(" ", "");
			// Uses the same 16-characters-per-line rule as the close memo; for example, a
			// 32-character remark gets 3 lines.
			remarkTv.setLines(remark.length()/16+1);
			txtRemark.setText(remark);
		}

		String comment = "";
		// 新机评论
		commentList = exchangeOrder.getComment();
		if (commentList != null && commentList.size() > 0) {
			for (int i = 0; i < commentList.size(); i++) {
				String content = commentList.get(i).getContent();
				comment = comment + content;
			}
			lvComment.setVisibility(View.VISIBLE);
			txtComment.setText(comment);
		}
		// Only the value "ALIPAY" is mapped to a label; any other pay type leaves the text the
		// layout already holds.
		if (exchangeOrder.getPayprot().equals("ALIPAY")) {
			settletmethod.setText("支付宝");
		}

	}

	private void startProgressDialog(String loaddingText) {
		// Passes in the current dialog so the helper can build a new one or reuse the existing
		// one.
		progressDialog = CustomProgressUtil.getProgressDialog(this, progressDialog, loaddingText);
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_model_detail:
			// 跳转新机详情
			if (exchangeOrder == null) break;
			UIHelper.goNewPhoneDetailActivity(NewOrderDetailActivity.this,
					exchangeOrder.getProductid(), "flag");
			break;
		case R.id.lv_new_detail:
			// Switches the arrow icon and the panel's visibility together, then flips isChecked so
			// the next tap does the opposite.
			if (isChecked) {
				imgNewDetail.setImageDrawable(getResources().getDrawable(
						R.mipmap.group_down));
				llOrderDetail.setVisibility(View.GONE);
			} else {
				imgNewDetail.setImageDrawable(getResources().getDrawable(
						R.mipmap.group_up));
				llOrderDetail.setVisibility(View.VISIBLE);
			}
			isChecked = !isChecked ? true : false;
			break;
		case R.id.lv_old_mobile:
			// Opens the used-phone order using the orderid from the Intent, not an id from the
			// loaded order.
			UIHelper.goMyOrderDetailMesActivity(NewOrderDetailActivity.this,
					orderid, mobile, "");
			break;
		case R.id.tv_ogistics:
			// Uses the exchange order's id and mail number, tagged with the exchange order type.
			UIHelper.goExpressActivity(NewOrderDetailActivity.this,
					exchangeOrder.getOrderid(), exchangeOrder.getMailno(),Constants.OrderType.EXCHANGE.getValue());
			break;
		case R.id.tv_topay:
			UIHelper.goNewOrderPaymentActivity(
					NewOrderDetailActivity.this, myOrder.getOrderid());
			break;
		case R.id.tv_cancle:
			// 取消订单
			showCancleDetailDialog();
			break;
		case R.id.tv_sure_goods:
			showDeliveryDialog();
			break;
		case R.id.tv_appraise:
			// 评价
			UIHelper.goAppraiseOrderActivity(NewOrderDetailActivity.this,
					myOrder, mobile);
			break;
		default:
			break;
		}
	}

	private void loadData() {
		// Puts orderid into the inherited requestMap. After an update, this is the map that
		// updateOrder or updateSureOrder created, so it still holds their keys.
		requestMap.put("orderid", orderid);
		GumaApi.getRemoteData(globalContext, URLs.GET_ORDER_DETAIL,
				requestMap, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The progress dialog is stopped on both the success and the failure path,
						// so it never stays up after a reply arrives.
						CustomProgressUtil.stopProgressDialog(progressDialog);
						ResponseData<MyOrder> rsponseData = GumaApi
								.disposeNewOrderDaetail(globalContext,
										responseBody);
						// Any result other than "ResponseSuccess", or a null order, leaves the
						// screen as it was.
						if (rsponseData.getResult().equals(
								"ResponseSuccess")) {
							myOrder = rsponseData.getDatainfo();
							if (myOrder != null) {
								setDetailView();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						CustomProgressUtil.stopProgressDialog(progressDialog);
						// HTTP-level failures are handed to the shared exception helper together
						// with the full response details.
						AppExceptionHelper.handleHttpExcption(globalContext, statusCode,
								headers, responseBody, error);
					}
				});
	}

	private void showCancleDetailDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window is configured, so the window exists by the time
		// setContentView and the flag changes run.
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		// Clearing these two flags lets the reason EditText take focus and bring up the soft
		// keyboard inside the dialog.
		dlg.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dlg.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.cancel_reason_dialog);
		cb_model = (CheckBox) window.findViewById(R.id.cb_model_error);
		cb_address = (CheckBox) window.findViewById(R.id.cb_address_error);
		cb_price = (CheckBox) window.findViewById(R.id.cb_price);
		cb_other = (CheckBox) window.findViewById(R.id.cb_other);
		cancel = (EditText) window.findViewById(R.id.et_cancal_cause);

		// 适配不同屏幕checkbox不同的显示样式
		int width = ScreenUtils.getScreenWidth(NewOrderDetailActivity.this);
		int checkPadding = 15;
		if (width > 1000) {
			checkPadding = 15;
		} else if (width <= 1000) {
			if (width > 700) {
				checkPadding = 25;
			} else if (width > 400) {
				checkPadding = 35;
			}
		}
		cb_model.setPadding(checkPadding, 0, 0, 0);
		cb_address.setPadding(checkPadding, 0, 0, 0);
		cb_price.setPadding(checkPadding, 0, 0, 0);
		cb_other.setPadding(checkPadding, 0, 0, 0);

		// 选择其他时显示输入框
		cb_other.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The free-text box is visible only while "other" is checked.
				if (cb_other.isChecked()) {
					cancel.setVisibility(View.VISIBLE);
				} else {
					cancel.setVisibility(View.GONE);
				}
			}
		});
		// 关闭
		ImageView close = (ImageView) window.findViewById(R.id.img_close);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		// 保存
		TextView okTV = (TextView) window.findViewById(R.id.tv_sure);
		okTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting the parts first stops choices from an earlier rejected tap from
				// carrying into this one.
				modelString = ""; addressString = ""; priceString = ""; cancelString = "";
				if (cb_model.isChecked()) {
					// Each checked reason adds its label followed by a full-width semicolon; with
					// model and price checked, the result is "model label；price label；". Text
					// typed under "other" goes last, with no semicolon.
					modelString = cb_model.getText().toString().trim() + "；";
				}
				if (cb_address.isChecked()) {
					addressString = cb_address.getText().toString().trim()
							+ "；";
				}
				if (cb_price.isChecked()) {
					priceString = cb_price.getText().toString().trim() + "；";
				}
				if (cb_other.isChecked()) {
					cancelString = cancel.getText().toString().trim();
				}
				remark = modelString + addressString + priceString
						+ cancelString;
				// If nothing is checked, or only "other" is checked with blank text, a toast is
				// shown and the dialog stays open.
				if (StringUtils.isNullOrEmpty(remark)) {
					ToastUtil.showToastMessage(NewOrderDetailActivity.this,
							"请选择或填写取消原因！");
				} else {
					// updateOrder reads the remark field, so it is called only after remark is
					// assigned.
					updateOrder();
					dlg.dismiss();
				}
			}
		});
		dlg.show();
	}

	/**
	 * 取消订单
	 */
	private void updateOrder() {
		// A new map holds only the four cancel keys; the orderid comes from the loaded exchange
		// order.
		requestMap = new TreeMap<String, String>();
		requestMap.put("orderid", exchangeOrder.getOrderid());
		requestMap.put("action", "cancel");// 取消订单
		requestMap.put("remark", remark);
		requestMap.put("ordertype", Constants.OrderType.EXCHANGE.getValue());
		GumaApi.getRemoteData(globalContext, URLs.GET_ORDER_UPDATE, requestMap,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							JSONObject response = JSONUtils
									.getJsonObject(responseBody);
							String result = response.getString("result");
							// On success, the server's message is shown and loadData runs again,
							// so setDetailView redraws the screen for the new status.
							if (result.equals("ResponseSuccess")) {
								ToastUtil.showToastMessage(globalContext,
										response.getString("msg"));
								loadData();
							} else if (result
									.equals("SessionErr")) {
								// session异常
								ToastUtil.showToastMessage(globalContext, "未登录或登录失效");
							} else {
								ToastUtil.showToastMessage(globalContext,
										response.getString("msg"));
							}

						} catch (JSONException e) {
							// A body that is not JSON, or lacks "result" or "msg", ends here
							// instead of crashing the callback.
							AppExceptionHelper.handleAppExcption(globalContext, AppException.json(e));
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Failures in update requests do not touch the progress dialog; only
						// loadData's callbacks stop it.
						AppExceptionHelper.handleHttpExcption(NewOrderDetailActivity.this, statusCode,
								headers, responseBody, error);
					}
				});
	}

	/**
	 * 确认收货
	 */
	private void showDeliveryDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		// Reuses the shared two-button dialog layout, with its prompt text changed to ask for
		// receipt confirmation.
		window.setContentView(R.layout.cancle_dialog);
		TextView set = (TextView) window.findViewById(R.id.tv_set);
		set.setText("确认收货吗？");
		TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		TextView ok = (TextView) window.findViewById(R.id.tv_ok);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request is sent before the dialog is dismissed, and its result comes back
				// later on the response handler.
				updateSureOrder();
				dlg.dismiss();
			}
		});
	}

	private void updateSureOrder() {
		// Same request shape as a cancel, but with action "dealed" and no remark.
		requestMap = new TreeMap<String, String>();
		requestMap.put("orderid", exchangeOrder.getOrderid());
		requestMap.put("action", "dealed");// 完成订单
		requestMap.put("ordertype", Constants.OrderType.EXCHANGE.getValue());
		GumaApi.getRemoteData(globalContext, URLs.GET_ORDER_UPDATE, requestMap,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							JSONObject response = JSONUtils
									.getJsonObject(responseBody);
							String result = response.getString("result");
							// Handles the result the same way as a cancel: success reloads the
							// detail, a session error shows a fixed login message, and anything
							// else shows the server's message.
							if (result.equals("ResponseSuccess")) {
								ToastUtil.showToastMessage(globalContext,
										response.getString("msg"));
								loadData();
							} else if (result
									.equals("SessionErr")) {
								// session异常
								ToastUtil.showToastMessage(globalContext, "未登录或登录失效");
							} else {
								ToastUtil.showToastMessage(globalContext,
										response.getString("msg"));
							}
						} catch (JSONException e) {
							AppExceptionHelper.handleAppExcption(globalContext, AppException.json(e));
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						AppExceptionHelper.handleHttpExcption(NewOrderDetailActivity.this, statusCode,
								headers, responseBody, error);
					}
				});
	}

	/**
	 * 付款对话框
	 */
	private void showPaymentDialog() {
		// Builds a confirmation dialog that shows the exchange order's pay price and hides the
		// layout's extra content block.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.exit_dialog);
		TextView money = (TextView) window.findViewById(R.id.tv_dialog_money);
		TextView tv_money = (TextView) window.findViewById(R.id.tv_money);
		tv_money.setText("该新机应支付：");
		tv_money.setTextSize(16);
		money.setText("￥"
				+ exchangeOrder.getPayprice());
		money.setTextSize(16);

		LinearLayout syouContent = (LinearLayout) window.findViewById(R.id.tv_content);
		syouContent.setVisibility(View.GONE);
		TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		TextView ok = (TextView) window.findViewById(R.id.tv_ok);
		ok.setText("确认支付");
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Opens the pay-type screen with the contact mobile, the exchange order type, both
				// order ids, the product id and the pay price, then closes the dialog.
				UIHelper.goPayTypeActivity(NewOrderDetailActivity.this, myOrder.getContactmobile(), Constants.OrderType.EXCHANGE.getValue(),
						myOrder.getOrderid(), exchangeOrder.getOrderid(), exchangeOrder.getProductid(), exchangeOrder.getPayprice());
				dlg.dismiss();
				
			}
		});
	}
}
