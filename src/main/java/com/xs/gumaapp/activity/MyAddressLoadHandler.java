/*
 * Displays the address list that was loaded in the background.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xs.gumaapp.bean.MyAddress;
import com.xs.gumaapp.common.UIHelper;

import java.util.List;

/**
 * 显示地址列表，没有地址时显示提示
 */
class MyAddressLoadHandler extends Handler {
	private final MyAddressActivity activity;

	MyAddressLoadHandler(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.loadingLayout.setVisibility(View.GONE);
		// Code 1 carries the list; any other code carries a message to show.
		if (msg.what == 1) {
			activity.addressList.clear();
			activity.addressList.addAll((List<MyAddress>) msg.obj);
			// addressCount follows the size of the new list.
			activity.addressCount = activity.addressList.size();
			activity.setupAdapter();
		} else {
			UIHelper.showToastMessage(activity, String.valueOf(msg.obj));
		}
		// On failure the earlier list is kept, so the empty hint appears only when no addresses
		// were loaded before either.
		activity.noDataLayout.setVisibility(activity.addressList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
