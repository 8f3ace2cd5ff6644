/*
 * Deletes pendingAddress through the address update call with operate "delete". It posts 1 or -1
 * with the server message to removeHandler, or -1 with a fixed network message on an exception.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;

import java.util.TreeMap;

/**
 * 删除选中的地址（地址更新接口，操作 delete）
 */
class MyAddressRemoveThread extends Thread {
	private final MyAddressActivity activity;

	MyAddressRemoveThread(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TreeMap<String, String> map = new TreeMap<String, String>();
		// pendingAddress must be set before the thread starts. The long-press listener sets it and
		// the cancel listener clears it.
		map.put("addrid", activity.pendingAddress.getAddrid());
		map.put("operate", "delete");
		try {
			ResponseMessageData<?> rmd = activity.appContext.updateAddress(map);
			activity.removeHandler.obtainMessage(ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult()) ? 1 : -1, rmd.getMsg()).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			activity.removeHandler.obtainMessage(-1, "网络异常，请稍后重试").sendToTarget();
		}
	}
}
