/*
 * Sets the avatar on the certification success page from a bitmap posted by
 * CertificationSuccessThread; any other object, including null, leaves the image unchanged.
 */
package com.xs.gumaapp.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 显示用户头像
 */
class CertificationSuccessHandler extends Handler {
	private final CertificationSuccessActivity activity;

	CertificationSuccessHandler(CertificationSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Bitmap) {
			activity.loginImage.setImageBitmap((Bitmap) msg.obj);
		}
	}
}
