/*
 * Loads the check options on a background thread for the given flag.
 */
package com.xs.gumaapp.activity;

import java.util.TreeMap;

/**
 * 按类别读取检测选项：flag "0" 手动评估，"1" 自检后未匹配到机型；已选机型时一并带上
 */
class OptionsLoadThread extends Thread {
	private final MobileManualCheckItemActivity activity;
	private final String flag;

	OptionsLoadThread(MobileManualCheckItemActivity activity, String flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void run() {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("flag", flag);
		// brandid and modelid are added only when a model with an id is set, and a null brand id
		// is sent as "".
		if (activity.mobile != null && activity.mobile.getModelid() != null) {
			map.put("brandid", activity.mobile.getBrandid() == null ? "" : activity.mobile.getBrandid());
			map.put("modelid", activity.mobile.getModelid());
		}
		// The request runs on this thread, and the results reach the screen through
		// activity.handler.
		ManualHandler.load(activity, map);
	}
}
