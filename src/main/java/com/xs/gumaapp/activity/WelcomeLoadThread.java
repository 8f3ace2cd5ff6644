/*
 * Loads the image at activity.flashUrl off the UI thread and posts it to activity.handler as
 * message 1. When the load returns null, nothing is posted.
 */
package com.xs.gumaapp.activity;

import android.graphics.Bitmap;

import com.xs.gumaapp.tools.image.ImageLoader;

/**
 * 下载启动画面图片
 */
class WelcomeLoadThread extends Thread {
	private final WelcomeActivity activity;

	WelcomeLoadThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap bitmap = ImageLoader.load(activity.flashUrl);
		if (bitmap != null) {
			activity.handler.obtainMessage(1, bitmap).sendToTarget();
		}
	}
}
