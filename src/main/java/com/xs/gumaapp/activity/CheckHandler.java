/*
 * UI-thread end of the automatic check: MSG_PROGRESS replaces the status text, and MSG_FINISHED
 * opens the report with the collected check items and closes the check page.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.xs.gumaapp.bean.AutoCheckItemMap;

/**
 * 检测进度文字；检测完成后打开检测报告
 */
class CheckHandler extends Handler {
	static final int MSG_PROGRESS = 1;
	static final int MSG_FINISHED = 2;
	private final HardwareAutoCheckActivity activity;

	CheckHandler(HardwareAutoCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the page has begun finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == MSG_PROGRESS) {
			activity.statusText.setText((String) msg.obj);
		} else if (msg.what == MSG_FINISHED && !activity.finished) {
			activity.finished = true;
			activity.statusText.setText("检测完成");
			AutoCheckItemMap map = new AutoCheckItemMap();
			map.setAutoCheckItemMap(activity.checkItems);
			activity.startActivity(new Intent(activity, HardwareAutoCheckReportActivity.class).putExtra("autoCheckItemMap", map));
			activity.finish();
		}
	}
}
