/*
 * Lists the user's saved addresses: a background thread loads them, the load handler (built with
 * the activity) works with the list, and `setupAdapter` binds it to the ListView. A tap on an item
 * and a long press are handled by listener objects that receive the activity. Deletion goes
 * through the shared `promptDialog` and then `MyAddressRemoveThread`. The "新增" menu item opens the
 * add screen for a result, and any RESULT_OK reloads the list.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xs.gumaapp.adapter.AddressAdapter;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.MyAddress;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity
{

	private AddressAdapter addressAdapter;

	private String extraText;

	Menu optionsMenu;
	/**
	 * Created once in initViews and reused for every delete prompt.
	 */
	AlertDialog promptDialog;

	ListView addressListView;
	LinearLayout loadingLayout;
	LinearLayout noDataLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		title = getString(R.string.my_address_title);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_address);
		initViews();
		// The list is created before loadAddressList starts the load thread.
		addressList = new ArrayList<MyAddress>();
		loadAddressList();
		// Stores the "flag" extra in sourceFlag, which setupAdapter later passes to
		// AddressAdapter.
		readIntentFlag();

		addressListView.setOnItemClickListener(new MyAddressItemClickListener(this));

		addressListView.setOnItemLongClickListener(new MyAddressItemLongClickListener(this));
	}

	/**
	 * Address chosen for deletion; deletePendingAddress runs the remove thread, which receives
	 * this activity.
	 */
	MyAddress pendingAddress;
	MyAddress currentAddress;

	final void showDeleteDialog()
	{
		promptDialog.show();
		Window window = promptDialog.getWindow();
		window.setContentView(R.layout.prompt_dialog);
		TextView textTV = (TextView) window.findViewById(R.id.btn);
		textTV.setText("删除该地址?");
		TextView okTV = (TextView) window.findViewById(R.id.okTV); // 确定
		TextView cancelTV = (TextView) window.findViewById(R.id.cancelTV); // 取消

		okTV.setOnClickListener(new MyAddressDeleteConfirmListener(this));

		cancelTV.setOnClickListener(new MyAddressDeleteCancelListener(this));

		// The second show() comes after the custom content and listeners have been installed in
		// the window.
		promptDialog.show();
	}

	String sourceFlag;

	private void readIntentFlag()
	{
		sourceFlag = getIntent().getStringExtra("flag");
	}

	Handler loadHandler = new MyAddressLoadHandler(this);
	Handler removeHandler = new MyAddressRemoveHandler(this);

	public void deletePendingAddress()
	{
		Thread remove = new MyAddressRemoveThread(this);
		remove.start();
	}

	private void initViews()
	{
		promptDialog = new AlertDialog.Builder(this).create();
		loadingLayout = (LinearLayout) findViewById(R.id.my_adress_loading);
		noDataLayout = (LinearLayout) findViewById(R.id.my_adress_nodata);
		addressListView = (ListView) findViewById(R.id.my_address_listview);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			break;
		}
	}

	List<MyAddress> addressList;
	int addressCount;

	public void loadAddressList()
	{
		Thread r = new MyAddressLoadThread(this);
		r.start();
	}

	final void setupAdapter()
	{
		// Builds a new adapter over the current addressList on every call, rather than refreshing
		// an existing one.
		addressAdapter = new AddressAdapter(
				MyAddressActivity.this, addressList, userInfo,
				appSettings, addressListView, sourceFlag);
		addressListView.setAdapter(addressAdapter);
	}

	// 创建Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.common_menu, menu);
		menu.findItem(R.id.common_top_right).setTitle("新增");
		optionsMenu = menu;
		optionsMenu.findItem(R.id.common_top_right).setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.common_top_right:
			startActivityForResult(new Intent(MyAddressActivity.this,
					MyAddressAddActivity.class), 1);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Switches on resultCode only, so any child activity that returns RESULT_OK triggers a
		// full reload.
		switch (resultCode)
		{
		case RESULT_OK:
			loadAddressList();
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 测量各子项高度，并将ListView高度设为3000
	 */
	public void setListViewHeight()
	{
		// 获取Adapter
		ListAdapter listAdapter = addressListView.getAdapter();
		if (listAdapter != null)
		{
			int totalHeight = 0;
			// 累加所有子项高度
			for (int i = 0, len = listAdapter.getCount(); i < len; i++)
			{
				View listItem = listAdapter.getView(i, null, addressListView);
				// 测量子项高度
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			// 设置LayoutParams
			ViewGroup.LayoutParams params = addressListView.getLayoutParams();
			// The summed totalHeight is not used; the height is always set to 3000 pixels.
			params.height = 3000;
			addressListView.setLayoutParams(params);
		}
		else
		{
			return;
		}
	}
}
