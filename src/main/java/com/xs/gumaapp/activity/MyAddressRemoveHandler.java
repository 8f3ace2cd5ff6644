/*
 * Shows the outcome of deleting an address. Success reloads the list so it matches the server, and
 * failure shows the message.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;

import com.xs.gumaapp.common.UIHelper;

/**
 * 删除结果：成功后重新读取列表
 */
class MyAddressRemoveHandler extends Handler {
	private final MyAddressActivity activity;

	MyAddressRemoveHandler(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			UIHelper.showToastMessage(activity, "地址已删除");
			activity.loadAddressList();
		} else {
			UIHelper.showToastMessage(activity, String.valueOf(msg.obj));
		}
	}
}
