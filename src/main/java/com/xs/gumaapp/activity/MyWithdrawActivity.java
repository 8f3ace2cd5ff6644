/*
 * Lists the user's withdrawal applications in a pull-to-refresh list that pages with a cursor,
 * using the same scheme as the order list. loadWithdrawals fetches on a worker thread and posts to
 * handler. The handler passes rows to the adapter, stores the last row's cid in lastId, and
 * completes the list's refresh or load-more. isLoading keeps the listeners from starting
 * overlapping fetches. Tapping a record opens its detail, passing the record itself.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.xs.gumaapp.adapter.WithdrawListAdapter;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.UserWithdrawModel;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class MyWithdrawActivity extends BaseActivity{
	/**
	 * As in the order list, msg.what carries the kind: LOAD_REFRESH (11) is refresh and LOAD_MORE
	 * (10) is load more.
	 */
	private static final int LOAD_MORE=10;
	private static final int LOAD_REFRESH=11;
	boolean isLoading;
	List<UserWithdrawModel> withdrawals=new ArrayList<UserWithdrawModel>();
	WithdrawListAdapter adapter;
	CustomListView listView;
	/**
	 * Paging cursor: the cid of the last record received, reset to null on refresh.
	 */
	String lastId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "申请记录（提现）";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_withdraw);
		initViews();
		// Kind 0 reaches the adapter without notifyDataSetChanged, and neither list completion
		// call is made.
		loadWithdrawals(0, null);
	}

	private void initViews(){
		listView=(CustomListView)findViewById(R.id.withdrawListView);
		adapter=new WithdrawListAdapter(this, listView, withdrawals);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CustomListView.RefreshListener() {
			@Override
			public void onRefresh() {
				if(!isLoading) {
					// Clearing the cursor makes the refresh fetch the first page.
					lastId = null;
					loadWithdrawals(LOAD_REFRESH, null);
				}
			}
		});
		listView.setOnLoadListener(new CustomListView.LoadListener() {
			@Override
			public void onLoad() {
				if(!isLoading) {
					// Load-more is skipped until there is at least one record to page after.
					if(withdrawals.size() > 0) {
						loadWithdrawals(LOAD_MORE, lastId);
					}
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Position 0 of the list maps to no record, so position 2 opens
				// withdrawals.get(1).
				int index = position-1;
				if(index >= withdrawals.size()) {
					return;
				}
				UserWithdrawModel user = withdrawals.get(index);
				Intent intent = new Intent(MyWithdrawActivity.this,MyWithrawOrderDetaiActivity.class);
				    Bundle data = new Bundle();
					data.putSerializable("userWithdraw", user);
					intent.putExtras(data);
				// Unlike the order list, this screen stays open beneath the detail.
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Fetches the records after sinceId (the first page when it is null) and posts them as
	 * what=loadKind; with no rows, or on a failure, obj is null (what -1 on a failure).
	 */
	public void loadWithdrawals(int loadKind, String sinceId) {
		isLoading = true;
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = -1;
				msg.arg1 = loadKind;
				msg.obj = null;
				try {
					// The last argument is true exactly when sinceId is null, which is the
					// first-page request.
					com.xs.gumaapp.common.ResponseMessageData<?> rmd = appContext.getWithdrawApplyList(new java.util.TreeMap<String, String>(), sinceId, sinceId == null);
					if ("ResponseSuccess".equals(rmd.getResult())) {
						msg.what = loadKind;
						// An empty page becomes null, so the handler skips the adapter but still
						// ends the spinner.
						msg.obj = ((List<?>) rmd.getDatainfo()).isEmpty() ? null : rmd.getDatainfo();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();

	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what >= 0 && msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<UserWithdrawModel> list = (List<UserWithdrawModel>)msg.obj;
				if(msg.what == LOAD_REFRESH){//刷新数据
					adapter.setWithdrawals(list);
				}else{
					adapter.setWithdrawals(list);
				}
				// The list is non-empty here, so its last cid becomes the next cursor.
				lastId = list.get(list.size()-1).getCid(); 
				if(msg.what == LOAD_REFRESH || msg.what == LOAD_MORE) {
					adapter.notifyDataSetChanged();
				}
			}
			// arg1 holds the kind even when the fetch failed, so the list is still told to stop,
			// with a count of 0.
			if(msg.arg1 == LOAD_REFRESH){
				listView.onRefreshComplete(false, msg.obj == null ? 0 : ((List<?>) msg.obj).size());
				listView.setSelection(0);
			}else if(msg.arg1==LOAD_MORE){
				listView.onLoadComplete(false, msg.obj == null ? 0 : ((List<?>) msg.obj).size());
			}
			// Cleared after every reply, so a new fetch can start.
			isLoading=false;
		};
	};
	
	@Override
	public void onClick(View v) {

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home://菜单按钮
			UIHelper.goMeActivity(this);
			break;
		default:break;
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			UIHelper.goMeActivity(this);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
