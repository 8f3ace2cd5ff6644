/*
 * Lists the customer's orders from the server in a pull-to-refresh list, using the "mobile" and
 * "flag" extras from the intent. onCreate shows a progress dialog, wires the nav bar and refresh
 * listener, reads the extras, then calls loadData. loadData posts the mobile, a page size of 15
 * and, when not refreshing, the last seen orderid as a cursor. On success it replaces mList, drops
 * the old adapter and saves the last row's id. Both callbacks end in setAdapter, which builds or
 * refreshes a MyOrderListAdapter that also gets the flag, then closes the list's loading state.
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
import com.yx.guma.adapter.MyOrderListAdapter;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.bean.MyOrder;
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
 * @ClassName: MyOrderActivity 
 * @Description: 我的订单
 *
 */
public class MyOrderActivity extends BaseActivity {

	private CustomListView mListView;

	//****************************** 网络请求参数 ******************************
	private String flag;
	private String mobile;
	
	//  分页
	private boolean isRefresh = true;// 下拉刷新
	/**
	 * The orderid of the last row in the latest successful page. Pull-to-refresh sets it back to
	 * null.
	 */
	private String lastOrderid;// 我的订单列表标识
	
	//****************************** 网络请求数据 ******************************
	private MyOrderListAdapter mAdapter;
	private List<MyOrder> mList = new ArrayList<MyOrder>();
	private CustomProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_myorder);
		startProgressDialog(null);
		initNavView();
		initView();
		initData();
		loadData();
	}

	/**
	 * @Title: initData 
	 * @Description:  初始化数据
	 * @return void
	 */
	private void initData(){
		Intent intent = getIntent();
		this.mobile = intent.getStringExtra("mobile");
		this.flag = intent.getStringExtra("flag");
		// The mobile is also stored in the global context, alongside this activity's own copy.
		globalContext.setMobileMsg(this.mobile);
	}
	
	/**
	 * @Title: initNavView 
	 * @Description: 初始化导航条
	 * @return void
	 */
	private void initNavView(){
		((TextView) findViewById(R.id.common_nav_center_title)).setText(R.string.myorder_name);
		((ImageButton) findViewById(R.id.common_nav_back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Either value of flag leads to goCaifuActivity, and the screen then finishes.
				if("oldFlag".equals(flag)){
					UIHelper.goCaifuActivity(MyOrderActivity.this);
				}else{
					UIHelper.goCaifuActivity(MyOrderActivity.this);
				}
				finish();
			}
		});
	}
	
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
	 * @Description: 进度条
	 * @return void
	 */
	private void startProgressDialog(String message){
		progressDialog = CustomProgressUtil.getProgressDialog(this, progressDialog, message);
		progressDialog.show();
	}
	
	/**
	 * @Title: loadData 
	 * @Description: 加载数据
	 * @return void
	 */
	private void loadData() {
		/** 初始化请求参数 */
		requestMap.put("mobile", this.mobile);
		// The cursor is added only when not refreshing and when one is known.
		if (!this.isRefresh && !StringUtils.isNullOrEmpty(lastOrderid)) {
			requestMap.put("orderid", lastOrderid);//代表我的订单列表标识
		}
		requestMap.put("pagesize", "15");

		GumaApi.getRemoteData(globalContext, URLs.GET_ORDER_LIST, requestMap,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
						// The dialog is stopped first on both paths, so it never stays open after
						// a reply.
						CustomProgressUtil.stopProgressDialog(progressDialog);
						
						ResponseData<List<MyOrder>> rsponseData = GumaApi.disposeOrderList(globalContext, bytes);// 处理获取数据
						if (rsponseData.getResult().equals("ResponseSuccess")) {
							// The list object is replaced, so mAdapter is nulled to make
							// setAdapter build a new adapter around it.
							mList = rsponseData.getDatainfo();
							mAdapter = null;
							if (mList.size() > 0) {
								// For example, with 15 rows, row 14's orderid becomes the cursor.
								// An empty list leaves the previous cursor as it was.
								MyOrder myOrder = mList.get(mList.size() - 1);
								lastOrderid = myOrder.getOrderid();
							}
						}
						// Runs for any result, so the list leaves its refreshing state even when
						// the server reports an error.
						setAdapter();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
						CustomProgressUtil.stopProgressDialog(progressDialog);
						AppExceptionHelper.handleHttpExcption(globalContext, statusCode, headers, result, error);
						// After a network error the list still completes, and shows the no-data
						// state if nothing was loaded.
						setAdapter();
					}
				});
	}
	
	/**
	 * @Title: setAdapter 
	 * @Description: 设置适配器
	 * @return void
	 */
	private void setAdapter(){
		// mAdapter is null on the first load and after every successful response. It is set only
		// when an earlier call did build one and the latest reply was not a success.
		if (mAdapter == null) {
			mAdapter = new MyOrderListAdapter(this, globalContext, mobile, mListView, mList, flag);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		
		if (isRefresh) {
			mListView.onRefreshComplete();// 是否刷新完成
		} else {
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Both branches go to the Caifu screen and finish, the same as the nav back button.
			// The key event is then passed to super.
			if("oldFlag".equals(flag)){
				UIHelper.goCaifuActivity(MyOrderActivity.this);
				finish();
			}else{
				UIHelper.goCaifuActivity(MyOrderActivity.this);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
