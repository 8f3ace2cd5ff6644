/*
 * Loads one order from the server by the id passed in the launching Intent, shows its details, and
 * lets the user cancel it while it is in the pickup state. onCreate shows a loading dialog, reads
 * the intent extras, binds the views and then requests the detail. A successful response is stored
 * in myOrder and drawn by setDetailView. One onClick handles the cancel link, the collapsible
 * parameter panel and the new-order row. Cancelling collects reasons in a dialog, posts them
 * through updateOrder, and on success reloads the detail so the new state is shown.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.Map;
import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：订单详情页面 (1) 实现订单详情的功能 (2) 实现返回导航栏的功能 (3) 实现返回键功能 (4) 实现导航栏Title显示成
 * 【订单详情】 (5) 实现取消订单功能
 * 
 */
public class OrderDetailActivity extends BaseActivity {

	/**
	 * The remark, cancel-remark, close-remark and new-order rows are made visible by setDetailView
	 * only when their data is present; llOrderDetail receives the rows built from the order's
	 * parameter map.
	 */
	private LinearLayout lvRemark, lvCancelremark, lvCloseremark, lvNewMobile, llOrderDetail;

	private RelativeLayout lvdetail;

	private ImageView imgDetail;

	private TextView txtRemark, txtCancelremark, txtCloseremark, txtNewOrder;

	/**
	 * Intent extra passed on unchanged when the navigation back button opens the old-order list.
	 */
	private String flag;

	private ImageView pict;

	private TextView state, name, number, address, ordercode, creattime, tv_mobile, price, settletmethod, cancle, remarkTv,
			cancelremarkTv, closeremarkTv, order_detail;

	private CustomProgressDialog progressDialog;

	/**
	 * Intent extra sent as the key of the detail request and shown as the order number.
	 */
	private String orderid;

	/**
	 * Assigned only from a successful detail response, so it stays null until then; the cancel
	 * dialog, updateOrder and the new-order click all read it.
	 */
	private MyOrder myOrder;

	/**
	 * Pieces of the cancel reason filled by the dialog's confirm button; remark holds their joined
	 * text and is the value updateOrder sends.
	 */
	private String modelString = "", addressString = "", priceString = "", otherString = "", remark, cancelString = "", mobile;

	private CheckBox cb_model, cb_address, cb_price, cb_other;

	private EditText cancel;

	boolean isChanged = false;

	/**
	 * Expanded state of the parameter panel; false matches the panel being set to GONE after its
	 * rows are built.
	 */
	boolean isChecked = false;

	/**
	 * Cleared once at least one parameter row has been added, so the reload after a cancel does
	 * not add the rows a second time; with an empty parameter map it stays true.
	 */
	boolean paramRowsPending = true; // 是否加载报价数据(直到加载报价数据完毕停止对页面的刷新)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Order matters: initData must run before loadData because the request uses orderid, and
		// initView before any response because setDetailView writes into those views. The dialog
		// started here is stopped in both callbacks of loadData.
		startProgressDialog(null);
		initNavView();
		initData();
		initView();
		loadData();
	}

	private void initData() {
		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		mobile = intent.getStringExtra("mobile");
		flag = intent.getStringExtra("flag");
	}

	/**
	 * 初始化导航菜单
	 */

	private void initNavView() {
		TextView orderDetailText = (TextView) findViewById(R.id.common_nav_center_title);
		orderDetailText.setText(R.string.order_detail_name);
		ImageButton imgBack = (ImageButton) findViewById(R.id.common_nav_back_img);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches open the old-order list with the same mobile and flag, then close
				// this screen.
				if ("oldFlag".equals(flag)) {
					// 跳到旧订单界面
					UIHelper.goMyOldOrderActivity(OrderDetailActivity.this, mobile, flag);
					finish();
				} else {
					UIHelper.goMyOldOrderActivity(OrderDetailActivity.this, mobile, flag);
					finish();
				}
			}
		});
	}

	/**
	 * 点击返回键,直接跳回交易中界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the order-message screen and finishes this one; the event is still
		// passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UIHelper.goMyOrderMesActivity(OrderDetailActivity.this, mobile);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		lvRemark = (LinearLayout) findViewById(R.id.lv_remark);
		lvCancelremark = (LinearLayout) findViewById(R.id.lv_cancelremark);
		lvCloseremark = (LinearLayout) findViewById(R.id.lv_closeremark);
		lvNewMobile = (LinearLayout) findViewById(R.id.lv_new_mobile);
		llOrderDetail = (LinearLayout) findViewById(R.id.ll_order_detail);
		lvdetail = (RelativeLayout) findViewById(R.id.lv_detail);
		imgDetail = (ImageView) findViewById(R.id.img_detail);
		txtRemark = (TextView) findViewById(R.id.txt_remark);
		txtCancelremark = (TextView) findViewById(R.id.txt_cancelremark);
		txtCloseremark = (TextView) findViewById(R.id.txt_closeremark);
		txtNewOrder = (TextView) findViewById(R.id.txt_new_order);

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
		remarkTv = (TextView) findViewById(R.id.my_order_m_remark);
		cancelremarkTv = (TextView) findViewById(R.id.my_order_m_cancelremark);
		closeremarkTv = (TextView) findViewById(R.id.my_order_m_closeremark);
		// Only this row is wired here; the cancel link and the new-order row get listeners in
		// setDetailView once the loaded order shows they apply. The activity is the listener and
		// dispatches in onClick.
		lvdetail.setOnClickListener(this);
	}

	/**
	 * Copies the fields of myOrder into the bound views; it is called again after each reload, so
	 * each conditional row is only switched on or refreshed, never hidden.
	 */
	private void setDetailView() {

		String ppict = myOrder.getPict();// 图片地址

		if (!StringUtils.isNullOrEmpty(ppict)) {
			// Relative picture paths are turned into a sized URL for 95 by 90 dp, converted to
			// pixels, and prefixed with the base URL; paths already starting with http are loaded
			// as they are.
			if (!ppict.startsWith("http")) {
				ppict = URLs.baseURL + ImageUtils.fomatImageUrl(ppict, null, DensityUtils.dp2px(this, 95), DensityUtils.dp2px(this, 90));
			}
			ImageLoaderUtils.loadImage(this, pict, ppict);
		}

		// 判断状态，取消按钮是否显示,显示则绑定事件
		if (myOrder.getState().equals("pickup")) {
			// The cancel link shows only for the pickup state; INVISIBLE in other states keeps its
			// space in the layout.
			cancle.setVisibility(View.VISIBLE);
			cancle.setOnClickListener(this);
		} else
			cancle.setVisibility(View.INVISIBLE);

		state.setText("当前交易状态：" + OrderStateUtil.getOrderStateCh(myOrder.getState()));
		name.setText(myOrder.getContacts());
		number.setText(myOrder.getContactmobile());
		address.setText(myOrder.getProvincialarea() + myOrder.getFulladdress());
		ordercode.setText("订单编号：" + orderid);
		creattime.setText("交易时间：" + myOrder.getCreatetime());
		tv_mobile.setText(myOrder.getName());
		price.setText("￥" + StringUtils.fomatMoneyDecimal(myOrder.getPrice()));

		// 订单类型为2时显示换机的新订单
		if ("2".equals(myOrder.getOrdertype())) {
			// For order type "2" the linked exchange order's id is shown, and tapping the row
			// opens a further detail screen.
			lvNewMobile.setVisibility(View.VISIBLE);
			ExchangeOrder exchangeOrder = myOrder.getExchangeOrder();
			txtNewOrder.setText(exchangeOrder.getOrderid());
			lvNewMobile.setOnClickListener(this);
		}

		String cancelremark = myOrder.getCancelremark();
		if (!StringUtils.isNullOrEmpty(cancelremark)) {
			lvCancelremark.setVisibility(View.VISIBLE);

			// Spaces are removed and the label gets one line per 16 characters plus one, e.g. 20
			// characters give 20/16+1 = 2 lines and 32 give 3. The close remark and the plain
			// remark follow the same rule.
			cancelremark = cancelremark.replace(" ", "");
			cancelremarkTv.setLines((cancelremark.length() / 16) + 1);
			txtCancelremark.setText(cancelremark);
		}

		String closeremark = myOrder.getCloseremark();
		if (!StringUtils.isNullOrEmpty(closeremark)) {
			lvCloseremark.setVisibility(View.VISIBLE);
			closeremark = closeremark.replace(" ", "");
			closeremarkTv.setLines((closeremark.length() / 16) + 1);
			txtCloseremark.setText(closeremark);
		}

		String remark = myOrder.getRemark();
		if (!StringUtils.isNullOrEmpty(remark)) {
			lvRemark.setVisibility(View.VISIBLE);

			remark = remark.replace(" ", "");
			remarkTv.setLines((remark.length() / 16) + 1);
			txtRemark.setText(remark);
		}

		// Each parameter entry becomes a 1-pixel divider followed by a horizontal key/value row;
		// weights 0.8 and 1.2 split the row's width 40/60 between key and value.
		if (paramRowsPending) {
			StringBuffer buffer = new StringBuffer();
			Map<String, String> map = myOrder.getParamMap();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				buffer.append(entry.getKey() + ":" + entry.getValue() + " ");
				// 子view分割线
				View view = new View(OrderDetailActivity.this);
				ViewGroup.LayoutParams viewLaParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
				view.setBackgroundResource(R.color.bg_view);
				view.setLayoutParams(viewLaParams);
				llOrderDetail.addView(view);

				LinearLayout linearLayout_m = new LinearLayout(OrderDetailActivity.this);
				ViewGroup.LayoutParams linearLayout_mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayout_m.setPadding(0, 10, 0, 10);

				linearLayout_m.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout_m.setLayoutParams(linearLayout_mParams);

				TextView keyTv = new TextView(OrderDetailActivity.this);
				keyTv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f));
				keyTv.setTextColor(getResources().getColor(R.color.bg_size_black));
				keyTv.setTextSize(14);
				keyTv.setText(entry.getKey() + "：");

				TextView alueTv = new TextView(OrderDetailActivity.this);
				alueTv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.2f));
				alueTv.setText(" " + entry.getValue());
				alueTv.setTextSize(14);
				alueTv.setTextColor(getResources().getColor(R.color.bg_size_bla));

				linearLayout_m.addView(keyTv);
				linearLayout_m.addView(alueTv);
				llOrderDetail.addView(linearLayout_m);

				paramRowsPending = false;
			}
			// The panel starts collapsed to match isChecked being false; tapping lv_detail expands
			// it.
			llOrderDetail.setVisibility(View.GONE);
		}

		String method = myOrder.getMethod();
		settletmethod.setText(method);
	}

	/**
	 * 启动LOADING对话框
	 */
	private void startProgressDialog(String loaddingText) {
		// The current field is handed to the helper, and it is still null on the first call from
		// onCreate.
		progressDialog = CustomProgressUtil.getProgressDialog(OrderDetailActivity.this, progressDialog, loaddingText);
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			showCancleDetailDialog();
			break;
		case R.id.lv_detail:
			if (isChecked) {
				imgDetail.setImageDrawable(getResources().getDrawable(R.mipmap.group_down));
				llOrderDetail.setVisibility(View.GONE);
			} else {
				imgDetail.setImageDrawable(getResources().getDrawable(R.mipmap.group_up));
				llOrderDetail.setVisibility(View.VISIBLE);
			}
			// Flipped after the view is updated, so the next tap takes the other branch.
			isChecked = !isChecked ? true : false;
			break;
		case R.id.lv_new_mobile:
			// Opens the follow-up screen with this order's id and the user's mobile.
			UIHelper.goNewOrderDetailActivity(OrderDetailActivity.this, myOrder.getOrderid(), mobile);
			break;
		default:
			break;
		}
	}

	private void loadData() {
		// A fresh TreeMap is stored in the inherited requestMap on each call, so entries from an
		// earlier cancel request are not resent.
		requestMap = new TreeMap<String, String>();
		requestMap.put("orderid", orderid);
		GumaApi.getRemoteData(globalContext, URLs.GET_ORDER_DETAIL, requestMap, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				CustomProgressUtil.stopProgressDialog(progressDialog);
				ResponseData<MyOrder> rsponseData = GumaApi.disposeOrderDaetail(globalContext, bytes);
				// Only a ResponseSuccess result with non-null data fills the views; any other
				// result just leaves the dialog closed and the views unchanged.
				if (rsponseData.getResult().equals("ResponseSuccess")) {
					myOrder = rsponseData.getDatainfo();
					if (myOrder != null)
						setDetailView();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				CustomProgressUtil.stopProgressDialog(progressDialog);
				AppExceptionHelper.handleHttpExcption(globalContext, statusCode, headers, bytes, throwable);
			}
		});
	}

	/**
	 * Builds the cancel-reason dialog; the checkbox and edit-text fields are rebound on each
	 * opening, so the confirm handler always reads the current dialog's views.
	 */
	private void showCancleDetailDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		// An AlertDialog without an edit text in its own content blocks the input method; clearing
		// these flags and asking for a visible soft input lets the reason box take typing. The
		// content is set after show() so the custom layout replaces the one the dialog installs.
		dlg.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.cancel_reason_dialog);

		cb_model = (CheckBox) window.findViewById(R.id.cb_model_error);
		cb_address = (CheckBox) window.findViewById(R.id.cb_address_error);
		cb_price = (CheckBox) window.findViewById(R.id.cb_price);
		cb_other = (CheckBox) window.findViewById(R.id.cb_other);
		cancel = (EditText) window.findViewById(R.id.et_cancal_cause);

		// Left padding depends on the screen width in pixels: above 1000 gives 15, 701 to 1000
		// gives 25, 401 to 700 gives 35, and 400 or less keeps the default of 15.
		int paddingLeft = 15;
		int screenWidth = ScreenUtils.getScreenWidth(this);
		if (screenWidth > 1000) {
			paddingLeft = 15;
		} else if (screenWidth <= 1000 && screenWidth > 700) {
			paddingLeft = 25;
		} else if (screenWidth <= 700 && screenWidth > 400) {
			paddingLeft = 35;
		}

		cb_model.setPadding(paddingLeft, 0, 0, 0);
		cb_address.setPadding(paddingLeft, 0, 0, 0);
		cb_price.setPadding(paddingLeft, 0, 0, 0);
		cb_other.setPadding(paddingLeft, 0, 0, 0);

		cb_other.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The free-text box is shown only while "other" is checked.
				if (cb_other.isChecked()) {
					cancel.setVisibility(View.VISIBLE);
				} else {
					cancel.setVisibility(View.GONE);
				}

			}
		});
		ImageView close = (ImageView) window.findViewById(R.id.img_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		TextView okTV = (TextView) window.findViewById(R.id.tv_sure);
		okTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reset on each press so reasons unchecked since an earlier press are not carried
				// over.
				modelString = addressString = priceString = cancelString = "";
				if (cb_model.isChecked()) {
					modelString = cb_model.getText().toString().trim() + "；";
				}

				if (cb_address.isChecked()) {
					addressString = cb_address.getText().toString().trim() + "；";
				}

				if (cb_price.isChecked()) {
					priceString = cb_price.getText().toString().trim() + "；";
				}

				if (cb_other.isChecked()) {
					// The free text is appended last with no separator, e.g. model and price
					// checked plus typed text gives "model label；price label；typed text".
					cancelString = cancel.getText().toString().trim();
				}

				remark = modelString + addressString + priceString + cancelString;

				// With nothing chosen or typed, a toast asks for a reason and the dialog stays
				// open.
				if (StringUtils.isNullOrEmpty(remark)) {
					ToastUtil.showToastMessage(OrderDetailActivity.this, "请选择或填写取消原因！");
				} else {
					updateOrder();
					dlg.dismiss();
				}
			}
		});
	}

	/**
	 * Posts a cancel action for the loaded order with the remark built in the dialog and the
	 * RECEIVE order type.
	 */
	private void updateOrder() {
		requestMap = new TreeMap<String, String>();
		requestMap.put("orderid", myOrder.getOrderid());
		requestMap.put("action", "cancel");
		requestMap.put("remark", remark);
		requestMap.put("ordertype", Constants.OrderType.RECEIVE.getValue());
		GumaApi.getRemoteData(globalContext, URLs.GET_ORDER_UPDATE, requestMap, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				try {
					JSONObject response = JSONUtils.getJsonObject(bytes);
					String result = response.getString("result");
					if (result.equals("ResponseSuccess")) {
						ToastUtil.showToastMessage(globalContext, response.getString("msg"));
						// Reloading runs setDetailView again, so the state text and the cancel
						// link reflect the cancelled order.
						loadData();
					} else if (result.equals("SessionErr")) {
						ToastUtil.showToastMessage(globalContext, "未登录或登录失效");
					} else {
						ToastUtil.showToastMessage(globalContext, response.getString("msg"));
					}
				} catch (JSONException e) {
					// A body without a result or msg key ends here and is reported through the
					// exception helper.
					AppExceptionHelper.handleAppExcption(globalContext, AppException.json(e));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				AppExceptionHelper.handleHttpExcption(OrderDetailActivity.this, statusCode, headers, bytes, throwable);
			}
		});
	}

}
