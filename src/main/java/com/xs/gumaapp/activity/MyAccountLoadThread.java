/*
 * Background load of the user's head picture, which is posted to the update handler as MSG_HEAD.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.URLs;
import com.xs.gumaapp.tools.image.ImageLoader;

/**
 * 下载当前头像
 */
class MyAccountLoadThread extends Thread {
	private final MyAccountAcitivity activity;

	MyAccountLoadThread(MyAccountAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String pict = activity.appContext.getPictToken();
		// A null or empty picture token means no message is sent at all.
		if (pict != null && pict.length() > 0) {
			activity.updateHandler.obtainMessage(MyAccountHandler.MSG_HEAD,
					ImageLoader.load(pict.startsWith("http") ? pict : URLs.baseURL + pict)).sendToTarget();
		}
	}
}
