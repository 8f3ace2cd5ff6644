/*
 * Lists the customer's exchange orders from the server in a pull-to-refresh list. onCreate shows a
 * progress dialog, wires the nav bar and refresh listener, reads the customer's mobile, then calls
 * loadData. loadData posts the mobile, a page size of 15 and the EXCHANGE order type, plus an
 * orderid cursor when not refreshing. On success it replaces mList, drops the old adapter and
 * saves the last row's exchange order id as the cursor. Both callbacks end in setAdapter, which
 * rebuilds the adapter or refreshes it, then closes the list's loading state. The nav back button
 * and the back key both go to the Caifu screen.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.MyNewOrderListAdapter;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.bean.ExchangeOrder;
import com.yx.guma.bean.MyOrder;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.CustomListView;
import com.yx.guma.view.CustomProgressDialog;
import com.yx.guma.view.CustomProgressUtil;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/** 
 * @ClassName: MyNewOrderActivity 
 * @Description: 我的订单
 *
 */
public class MyNewOrderActivity extends BaseActivity {

	private CustomListView mListView;
	
	//****************************** 网络请求参数 ******************************
	private String mobile;// 客户手机号码
	
	//  分页
	private boolean isRefresh = true;// 下拉刷新
	/**
	 * Holds the orderid of the last listed row's exchange order, not the MyOrder's own id.
	 * Pull-to-refresh sets it back to null.
	 */
	private String lastOrderid;// 我的订单列表标识
	
	//****************************** 网络请求数据 ******************************
	private MyNewOrderListAdapter mAdapter;
	/**
	 * Replaced as a whole by each successful response rather than added to.
	 */
	private List<MyOrder> mList = new ArrayList<MyOrder>();
	private CustomProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_myneworder);
		startProgressDialog(null);
		initNavView();// 初始化导航条控件
		initView();// 初始化控件
		initData();// 初始化数据
		loadData();// 加载数据
	}

	/**
	 * @Title: initNavView 
	 * @Description:  初始化导航条Views
	 * @return void
	 */
	private void initNavView(){
		((TextView) findViewById(R.id.common_nav_center_title)).setText(R.string.myneworder_name);
		((ImageButton) findViewById(R.id.common_nav_back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UIHelper.goCaifuActivity(MyNewOrderActivity.this);
				finish();
			}
		});
	}
	
	/**
	 * @Title: initData 
	 * @Description: 初始化或重新载入数据
	 * @return void
	 */
	private void initData() {
		Intent intent = getIntent();
		this.mobile = intent.getStringExtra("mobile");
		// Also stored in the global context, alongside this screen's own copy.
		globalContext.setMobileMsg(this.mobile);
	}
	
	/**
	 * @Title: initView 
	 * @Description: 初始化控件
	 * @return void
	 */
	private void initView(){
		mListView = (CustomListView) this.findViewById(R.id.mListView);
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing the cursor makes the next request start from the first page.
				isRefresh = true;
				lastOrderid = null;
				loadData();
			}
			
		});
	}
	
	/**
	 * @Title: startProgressDialog 
	 * @Description: 初始化进度条
	 * @return void
	 */
	private void startProgressDialog(String message){
		progressDialog = CustomProgressUtil.getProgressDialog(this, progressDialog, message);
		progressDialog.show();
	}
	
	/**
	 * @Title: loadData 
	 * @Description: 加载数据，GET_ORDER_LIST
	 * @return void
	 */
	private void loadData() {
		/** 初始化请求参数 */
		requestMap.put("mobile", this.mobile);// 客户手机号码
		// The cursor is added only when not refreshing and when one is known.
		if (!this.isRefresh && !StringUtils.isNullOrEmpty(lastOrderid)) {
			requestMap.put("orderid", lastOrderid);// 代表我的订单列表标识
		}
		requestMap.put("pagesize", "15");// 分页大小
		requestMap.put("ordertype", Constants.OrderType.EXCHANGE.getValue());// 订单类型
		GumaApi.getRemoteData(globalContext, URLs.GET_ORDER_LIST, requestMap,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
						// The dialog is stopped first on both paths, so it never stays open after
						// a reply.
						CustomProgressUtil.stopProgressDialog(progressDialog);
						
						ResponseData<List<MyOrder>> rsponseData = GumaApi.disposeNewOrderList(globalContext, bytes);	// 处理获取数据
						if (rsponseData.getResult().equals("ResponseSuccess")) {
							mList = rsponseData.getDatainfo();
							// mList is now a new object that the old adapter does not hold.
							// Nulling mAdapter makes setAdapter build a fresh adapter on the new
							// list instead of notifying the old one.
							mAdapter = null;
							if (mList.size() > 0) {
								// For example, with 15 rows, row 14's exchange order id becomes
								// the cursor. An empty list leaves the previous cursor as it was.
								MyOrder myOrder = mList.get(mList.size() - 1);
								ExchangeOrder exchangeOrder = myOrder.getExchangeOrder();
								lastOrderid = exchangeOrder.getOrderid();
							}
						}
						// Called even when the result is not success, so the list still leaves its
						// refreshing state. In that case mList keeps its previous contents.
						setAdapter();// 设置适配器
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
						CustomProgressUtil.stopProgressDialog(progressDialog);
						AppExceptionHelper.handleHttpExcption(globalContext, statusCode, headers, result, error);
						// After an error the list still stops its spinner, and shows the no-data
						// state if nothing was loaded.
						setAdapter();
					}
				});
	}
	
	/**
	 * @Title: setAdapter 
	 * @Description: 设置适配器MyNewOrderListAdapter
	 * @return void
	 */
	private void setAdapter(){
		// mAdapter is null on the first load and after every successful response. It is set only
		// when an earlier call did build one and the latest reply was not a success.
		if (mAdapter == null) {
			mAdapter = new MyNewOrderListAdapter(this, globalContext, mobile, mListView, mList);
			mListView.setAdapter(mAdapter);
		}else {
			mAdapter.notifyDataSetChanged();
		}
		
		if (isRefresh){
			mListView.onRefreshComplete();// 是否刷新完成
		}else{
			mListView.onLoadMoreComplete();// 是否加载完成
		}
		
		// A null or empty list switches the view to its no-data display, after the completion call
		// above.
		if(mList == null || mList.size() == 0){
			mListView.onLoadNoData();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the Caifu screen and finishes, the same as the nav back button. The
		// event is then passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			UIHelper.goCaifuActivity(MyNewOrderActivity.this);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
