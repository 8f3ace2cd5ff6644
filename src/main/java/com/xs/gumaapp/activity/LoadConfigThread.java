/*
 * Background check of the first-start flag that sends message 0 to the guide handler on a first
 * start and to the welcome handler otherwise.
 */
package com.xs.gumaapp.activity;

/**
 * 读取启动配置：首次启动进引导页，否则进欢迎页
 */
class LoadConfigThread extends Thread {
	private final AppStartActivity activity;

	LoadConfigThread(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.appContext.isFirstStart()) {
			activity.guideHandler.sendEmptyMessage(0);
		} else {
			activity.welcomeHandler.sendEmptyMessage(0);
		}
	}
}
