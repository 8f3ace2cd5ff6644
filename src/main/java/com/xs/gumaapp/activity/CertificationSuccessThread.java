/*
 * Downloads the avatar named by the stored picture token and posts the result to the page handler.
 * A relative path gets URLs.baseURL in front; a path starting with http is used as is.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.URLs;
import com.xs.gumaapp.tools.image.ImageLoader;

/**
 * 下载用户头像
 */
class CertificationSuccessThread extends Thread {
	private final CertificationSuccessActivity activity;

	CertificationSuccessThread(CertificationSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String pict = activity.appContext.getPictToken();
		if (pict != null && pict.length() > 0) {
			activity.handler.obtainMessage(1, ImageLoader.load(pict.startsWith("http") ? pict : URLs.baseURL + pict)).sendToTarget();
		}
	}
}
