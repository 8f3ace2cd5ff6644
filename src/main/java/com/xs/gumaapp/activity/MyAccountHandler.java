/*
 * Applies head-picture and nickname display updates on the handler's thread.
 */
package com.xs.gumaapp.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 更新头像、昵称的显示
 */
class MyAccountHandler extends Handler {
	static final int MSG_HEAD = 1;
	static final int MSG_NICK = 2;
	private final MyAccountAcitivity activity;

	MyAccountHandler(MyAccountAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null or non-Bitmap payload is ignored, so a failed image load leaves the old picture
		// in place.
		if (msg.what == MSG_HEAD && msg.obj instanceof Bitmap) {
			activity.headImageView.setImageBitmap((Bitmap) msg.obj);
		} else if (msg.what == MSG_NICK) {
			// The nickname comes from the activity field, not from the message, so the field must
			// be set before MSG_NICK is sent.
			activity.nickTextView.setText(activity.nickName);
		}
	}
}
