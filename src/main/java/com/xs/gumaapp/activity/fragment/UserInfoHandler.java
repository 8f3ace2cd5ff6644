/*
 * Puts a downloaded avatar Bitmap into fragment.loginIcon on the handler's thread. A null or
 * non-Bitmap obj, or a null loginIcon, leaves the view unchanged.
 */
package com.xs.gumaapp.activity.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 显示头像
 */
class UserInfoHandler extends Handler {
	private final MyUserInfoFragment fragment;

	UserInfoHandler(MyUserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Bitmap && fragment.loginIcon != null) {
			fragment.loginIcon.setImageBitmap((Bitmap) msg.obj);
		}
	}
}
