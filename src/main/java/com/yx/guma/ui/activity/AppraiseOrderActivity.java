/*
 * Lets the user rate an exchange order and leave a written review. onCreate sets up the nav bar,
 * reads the order from the intent extras, then fills in the device title and picture. initData
 * must run before initView, because initView reads exchangeOrder. Tapping the submit button first
 * checks the review text, then updateOrder posts it with two star ratings. On a "ResponseSuccess"
 * reply the screen opens the order detail for the same order and closes itself.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.bean.ExchangeOrder;
import com.yx.guma.bean.MyOrder;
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

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @ClassName: AppraiseOrderActivity 
 * @Description: 评价订单
 *
 */
public class AppraiseOrderActivity extends BaseActivity {

	private ImageView mImgPhoneImageView;// 手机图像
	private TextView mTvMobileNameTextView;// 手机标题
	private EditText appraise_content;
	private Button mBtnAppraise;// 提交评价
	
	private String orderid;// 订单id
	private String mobile;// 手机串号
	private String flag;
	
	/**
	 * Taken from myOrder in initData. initView reads it for the title and picture, and updateOrder
	 * reads it for the order and product ids.
	 */
	private ExchangeOrder exchangeOrder;// 回收订单
	private MyOrder myOrder;// 我的订单
	
	/**
	 * Sent only when the matching RatingBar reads 0. In every other case the bar's own value
	 * replaces it.
	 */
	private String interflow_rating="4";// *订单评分（1-5）
	private String cuservice_rating="4";// *服务评分（1-5）
	/**
	 * Filled by isEmpty from the trimmed EditText text, so updateOrder must only run after isEmpty
	 * has returned true.
	 */
	private String appraiseContent;// *内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_appraise_order);
		
		initNavView();
		// Must come before initView, which uses exchangeOrder straight away.
		initData();
		initView();
	}
	
	/**
	 * @Title: initNavView 
	 * @Description: 初始化导航条Views
	 * @return void
	 */
	private void initNavView(){
		((TextView) findViewById(R.id.common_nav_center_title)).setText(R.string.order_appraise_name);
		((ImageButton) findViewById(R.id.common_nav_back_img)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
							finish();
					}
				});
	}
	
	/**
	 * @Title: initData 
	 * @Description: 初始化数据
	 * @return void
	 */
	private void initData(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The caller must put a MyOrder under "myOrder". orderid and exchangeOrder are both taken
		// from it.
		myOrder = (MyOrder) bundle.getSerializable("myOrder");
		mobile = bundle.getString("mobile");
		orderid = myOrder.getOrderid();
		exchangeOrder = myOrder.getExchangeOrder();
	}
	
	/**
	 * @Title: initView 
	 * @Description: 初始化Views
	 * @return void
	 */
	private void initView(){
		mImgPhoneImageView = (ImageView)super.findViewById(R.id.phone_img);
		mTvMobileNameTextView = (TextView)super.findViewById(R.id.tv_mobile_name);
		appraise_content = (EditText)super.findViewById(R.id.appraise_content);
		mBtnAppraise = (Button)super.findViewById(R.id.btn_appraise);
		
		mTvMobileNameTextView.setText(exchangeOrder.getModelname());// 手机标题
		
		String ppict = exchangeOrder.getProductpic();// 获取产品图片
		if (!StringUtils.isNullOrEmpty(ppict)) {
			// A picture value that is not already an absolute http(s) URL is treated as a server
			// path. It gets the base URL and a 60×60 dp size with image type 1 added before
			// loading.
			if (!ppict.startsWith("http")) {// 判断 它以特定的前缀开始
				ppict = URLs.baseURL + ImageUtils.fomatImageUrl(ppict, Constants.ExchangeImageType.imageType1.getValue(),
						DensityUtils.dp2px(this, 60),DensityUtils.dp2px(this, 60));
			}
			ImageLoaderUtils.loadImage(this, mImgPhoneImageView, ppict);
		} else {
			// Used only when the order has no product picture. The model picture is sized 95×90 dp
			// and no image type is given.
			String modelpict = exchangeOrder.getModelpict();// 获取机型图片
			if (!modelpict.startsWith("http")) {// 判断 它以特定的前缀开始
				modelpict = URLs.baseURL + ImageUtils.fomatImageUrl(modelpict, null,
						DensityUtils.dp2px(this, 95),DensityUtils.dp2px(this, 90));
			}
			ImageLoaderUtils.loadImage(this, mImgPhoneImageView, modelpict);
		}
		
		// The activity itself listens for clicks, and onClick picks the action by view id.
		mBtnAppraise.setOnClickListener(this);
	}
	
	/**
	 * Returns true when the trimmed text is not empty, and saves it in appraiseContent for
	 * updateOrder. On empty text it shows a toast and returns false, so nothing is sent.
	 */
	private boolean isEmpty() {
		appraiseContent = appraise_content.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(appraiseContent)) {
			ToastUtil.showToastMessage(this, "请填写评价内容");
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_appraise:// 评价
			if(isEmpty()){
				updateOrder();
			}
			break;
		}
	}
	
	/**
	 * @Title: updateOrder 
	 * @Description: 评价操作
	 * @return void
	 */
	private void updateOrder() {
		/** 初始化请求参数 */
		requestMap.put("orderid", exchangeOrder.getOrderid());// *订单唯一ID
		requestMap.put("productid", exchangeOrder.getProductid());// 产品唯一ID
		requestMap.put("mobile", mobile);// 手机串号
		requestMap.put("content", appraiseContent);// 内容
		// The stars the user set; an untouched bar sends the default.
		float interflowStars = ((RatingBar) findViewById(R.id.interflow_ratingbar)).getRating();
		float cuserviceStars = ((RatingBar) findViewById(R.id.cuservice_ratingbar)).getRating();
		// The float star value is cut down to an int. For example, 3.5 stars is sent as "3", and 0
		// stars sends the default "4".
		requestMap.put("interflow_rating", interflowStars > 0 ? String.valueOf((int) interflowStars) : interflow_rating);// *订单评分（1-5）
		requestMap.put("cuservice_rating", cuserviceStars > 0 ? String.valueOf((int) cuserviceStars) : cuservice_rating);// *服务评分（1-5）
		
		// requestMap comes from BaseActivity. The reply is handled on the callbacks below.
		GumaApi.getRemoteData(globalContext, URLs.GET_ORDER_APPRAISE, requestMap,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
						try {
							JSONObject response = JSONUtils.getJsonObject(bytes);
							// Three outcomes. "ResponseSuccess" shows the server msg, opens the
							// order detail with orderid and mobile, then finishes. "SessionErr"
							// shows a login message and stays on the screen. Any other result only
							// shows the server msg.
							String result = response.getString("result");
							if (result.equals("ResponseSuccess")) {
								ToastUtil.showToastMessage(globalContext, response.getString("msg"));
								UIHelper.goNewOrderDetailActivity(AppraiseOrderActivity.this, orderid, mobile);
								AppraiseOrderActivity.this.finish();
							} else if (result.equals("SessionErr")) {
								ToastUtil.showToastMessage(globalContext, "未登录或登录失效");
							} else {
								ToastUtil.showToastMessage(globalContext, response.getString("msg"));
							}
						} catch (JSONException e) {
							// A reply without "result" or "msg" ends up here, and no navigation
							// happens.
							AppExceptionHelper.handleAppExcption(globalContext, AppException.json(e));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
						// Transport or HTTP errors are passed to the shared helper. The screen
						// stays open, so the user can try again.
						AppExceptionHelper.handleHttpExcption(AppraiseOrderActivity.this, statusCode, headers, result, error);
					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the main screen and finishes this one. The event is still passed on
		// to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			UIHelper.goMainActivity(this);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
