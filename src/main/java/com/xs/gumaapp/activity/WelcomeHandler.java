/*
 * Puts a downloaded splash Bitmap into activity.welcomeImage on the handler's thread. A message
 * whose obj is not a Bitmap is ignored, as is every message while the image view is null.
 */
package com.xs.gumaapp.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 显示下载到的启动画面图片
 */
class WelcomeHandler extends Handler {
	private final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Bitmap && activity.welcomeImage != null) {
			activity.welcomeImage.setImageBitmap((Bitmap) msg.obj);
		}
	}
}
