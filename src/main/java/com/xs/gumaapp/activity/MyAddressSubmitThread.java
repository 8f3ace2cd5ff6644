/*
 * Sends the new address fields to the create call and passes the outcome to saveHandler.
 */
package com.xs.gumaapp.activity;

import java.util.TreeMap;

/**
 * 提交新地址
 */
class MyAddressSubmitThread extends Thread {
	private final MyAddressAddActivity activity;

	MyAddressSubmitThread(MyAddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("receiver", activity.receiverName);
		map.put("mobile", activity.telephone);
		map.put("country", activity.country);
		map.put("additional", activity.detailAddress);
		// A null postcode is sent as an empty string.
		map.put("postal", activity.postcode == null ? "" : activity.postcode);
		map.put("level", activity.checkedValue);
		try {
			// The response is posted as message 1 whether or not the server accepted it; the
			// handler checks the result.
			activity.saveHandler.obtainMessage(1, activity.appContext.createAddress(map)).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			// No payload is attached, which the handler treats as a network error.
			activity.saveHandler.obtainMessage(-1).sendToTarget();
		}
	}
}
