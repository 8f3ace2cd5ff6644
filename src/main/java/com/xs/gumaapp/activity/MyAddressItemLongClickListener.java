/*
 * Stores the long-pressed address as pending and shows the delete prompt.
 */
package com.xs.gumaapp.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按地址：提示删除
 */
class MyAddressItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final MyAddressActivity activity;

	MyAddressItemLongClickListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pendingAddress = activity.addressList.get(position);
		activity.showDeleteDialog();
		// Returning true consumes the long press.
		return true;
	}
}
