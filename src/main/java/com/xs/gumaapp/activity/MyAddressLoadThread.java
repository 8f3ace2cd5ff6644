/*
 * Fetches the address list with an empty parameter map and posts to loadHandler either 1 with the
 * list or -1 with a message.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.bean.MyAddress;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;

import java.util.List;
import java.util.TreeMap;

/**
 * 读取地址列表
 */
class MyAddressLoadThread extends Thread {
	private final MyAddressActivity activity;

	MyAddressLoadThread(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		try {
			ResponseMessageData<?> rmd = activity.appContext.getAddressList(new TreeMap<String, String>());
			// A success code without a List payload counts as a failure and sends the server's
			// message.
			if (ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult()) && rmd.getDatainfo() instanceof List) {
				activity.loadHandler.obtainMessage(1, (List<MyAddress>) rmd.getDatainfo()).sendToTarget();
			} else {
				activity.loadHandler.obtainMessage(-1, rmd.getMsg()).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A network or parse exception sends a fixed message instead of a server message.
			activity.loadHandler.obtainMessage(-1, "网络异常，请稍后重试").sendToTarget();
		}
	}
}
