/*
 * Records the tapped address. When the list was opened from order creation, it returns the address
 * to the caller as the "myAddress" extra with RESULT_OK and closes.
 */
package com.xs.gumaapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 下单选地址时：返回选中的地址
 */
class MyAddressItemClickListener implements AdapterView.OnItemClickListener {
	private final MyAddressActivity activity;

	MyAddressItemClickListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Set on every tap, even when the list is not being used to pick an address for an order.
		activity.currentAddress = activity.addressList.get(position);
		if ("createOrder".equals(activity.sourceFlag)) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("myAddress", activity.currentAddress));
			activity.finish();
		}
	}
}
