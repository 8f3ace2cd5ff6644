/*
 * Closes the prompt and then deletes the address held in pendingAddress.
 */
package com.xs.gumaapp.activity;

import android.view.View;

/**
 * 确认删除
 */
class MyAddressDeleteConfirmListener implements View.OnClickListener {
	private final MyAddressActivity activity;

	MyAddressDeleteConfirmListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.promptDialog.dismiss();
		activity.deletePendingAddress();
	}
}
