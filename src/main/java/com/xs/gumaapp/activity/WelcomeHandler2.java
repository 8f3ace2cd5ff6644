/*
 * Any message it handles opens the welcome screen and finishes AppStartActivity; msg.what and
 * msg.obj are never read.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 非首次启动：打开欢迎页并关闭启动页
 */
class WelcomeHandler2 extends Handler {
	private final AppStartActivity activity;

	WelcomeHandler2(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.openWelcome();
		activity.finish();
	}
}
