/*
 * Shows the user's orders in a pull-to-refresh list that pages with a cursor. loadOrders fetches a
 * page on a worker thread and posts it to handler. The handler gives the rows to the adapter,
 * stores the last row's orderid in lastId, and tells the list that its refresh or load-more has
 * finished. isLoading is set before each fetch and cleared by the handler, so the refresh and load
 * listeners cannot start a second fetch while one is running. Tapping an order opens its detail
 * screen and closes this one.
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

import com.xs.gumaapp.adapter.OrderListAdapter;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.MyOrder;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity{

	/**
	 * msg.what doubles as the request kind: LOAD_REFRESH (11) means refresh and LOAD_MORE (10)
	 * means load more.
	 */
	private static final int LOAD_REFRESH=11;
	private static final int LOAD_MORE=10;
	/**
	 * Written on the main thread and again by the worker, and cleared only in handler after a
	 * reply, including a failed one.
	 */
	boolean isLoading;
	List<MyOrder> orders=new ArrayList<MyOrder>();
	OrderListAdapter adapter;
	CustomListView listView;
	/**
	 * Paging cursor: the orderid of the last row received, sent as sinceId by load-more and reset
	 * to null by refresh.
	 */
	String lastId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.my_order_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		initViews();
		// Kind 0 matches neither constant. The handler passes those rows to setOrders without
		// calling notifyDataSetChanged, and it calls neither completion method on the list.
		loadOrders(0, null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			UIHelper.goMeActivity(this);
			break;

		default:
			break;
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			UIHelper.goMeActivity(this);
			// Back opens the Me screen and finishes this activity, then still hands the key to
			// super.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initViews(){
		listView=(CustomListView)findViewById(R.id.mListView);
		adapter=new OrderListAdapter(this, listView, orders);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CustomListView.RefreshListener() {
			@Override
			public void onRefresh() {
				if(!isLoading) {
					// Clearing the cursor makes the refresh fetch the first page again.
					lastId = null;
					loadOrders(LOAD_REFRESH, null);
				}
			}
		});
		listView.setOnLoadListener(new CustomListView.LoadListener() {
			@Override
			public void onLoad() {
				if(!isLoading) {
					// With no rows there is no cursor yet, so load-more is skipped.
					if(orders.size() > 0) {
						loadOrders(LOAD_MORE, lastId);
					}
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// List positions are offset by one, so position 0 maps to no order, and position 3
				// opens orders.get(2).
				int index = position-1;
				if(index < 0 || index >= orders.size()) {
					return;
				}
				 MyOrder order = orders.get(index);
				 Intent intent=new Intent(MyOrderActivity.this,MyOrderDetaiActivity.class);
				 intent.putExtra("orderid", order.getOrderid());
				 intent.putExtra("state", order.getState());
				 startActivity(intent);
				 finish();
			}
		});
	}
	
	/**
	 * The worker sets isLoading, fetches the page after sinceId (the first page when it is null)
	 * and posts it as what=loadKind; with no rows, or on a failure, obj is null (what -1 on a failure).
	 */
	public void loadOrders(int loadKind, String sinceId) {
		isLoading = true;
		new Thread() {
			@Override
			public void run() {
				isLoading = true;
				Message msg = new Message();
				msg.what = -1;
				msg.arg1 = loadKind;
				msg.obj = null;
				try {
					// The last argument is true exactly when sinceId is null, which is the
					// first-page request.
					com.xs.gumaapp.common.ResponseMessageData<?> rmd = appContext.getOrderList(new java.util.TreeMap<String, String>(), sinceId, sinceId == null);
					if ("ResponseSuccess".equals(rmd.getResult())) {
						msg.what = loadKind;
						// An empty page is posted as null, so the handler skips the adapter but
						// still ends the list's spinner.
						msg.obj = ((List<?>) rmd.getDatainfo()).isEmpty() ? null : rmd.getDatainfo();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();

	}
	
	/**
	 * For what >= 0, obj must be a non-empty List<MyOrder>, because the last orderid becomes
	 * lastId, the cursor for the next page. LOAD_REFRESH goes to setNewOrders and any other value
	 * goes to setOrders.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what >= 0 && msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<MyOrder> list = (List<MyOrder>)msg.obj;
				if(msg.what == LOAD_REFRESH){//刷新数据
					adapter.setNewOrders(list);
				}else{
					adapter.setOrders(list);
				}
				// list is non-empty here, because the worker turns an empty page into null.
				lastId = list.get(list.size()-1).getOrderid(); 
				if(msg.what == LOAD_REFRESH || msg.what == LOAD_MORE) {
					adapter.notifyDataSetChanged();
				}
			}
			// arg1 keeps the request kind even when what is -1, so a failed refresh or load-more
			// still completes, with a count of 0.
			if(msg.arg1 == LOAD_REFRESH){
				listView.onRefreshComplete(false, msg.obj == null ? 0 : ((List<?>) msg.obj).size());
				listView.setSelection(0);
			}else if(msg.arg1==LOAD_MORE){
				listView.onLoadComplete(false, msg.obj == null ? 0 : ((List<?>) msg.obj).size());
			}
			// Cleared last, so the next pull or scroll can start a new fetch.
			isLoading=false;
		};
	};
	
	
	@Override
	public void onClick(View v) {

	}
}
