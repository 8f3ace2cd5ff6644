/*
 * Any message opens the first-launch guide and then finishes the start page, so back does not
 * return to it.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 首次启动：打开新功能引导并关闭启动页
 */
class GuideHandler extends Handler {
	private final AppStartActivity activity;

	GuideHandler(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.openGuide();
		activity.finish();
	}
}
