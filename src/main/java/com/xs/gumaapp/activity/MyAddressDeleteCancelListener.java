/*
 * Clears the address chosen for deletion and closes the prompt.
 */
package com.xs.gumaapp.activity;

import android.view.View;

/**
 * 取消删除
 */
class MyAddressDeleteCancelListener implements View.OnClickListener {
	private final MyAddressActivity activity;

	MyAddressDeleteCancelListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pendingAddress = null;
		activity.promptDialog.dismiss();
	}
}
