/*
 * Runs the hardware tests one after another on this thread and stores each outcome in the
 * activity's checkItems map under its key. It posts a progress message per item, and after the
 * eleventh item it posts MSG_FINISHED.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.bean.AutoCheckItem;

/**
 * 逐项运行本机硬件检测（每项完成后通知界面），全部完成后打开检测报告
 */
class ResultDelayThread extends Thread {
	private final HardwareAutoCheckActivity activity;

	ResultDelayThread(HardwareAutoCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Cleared first so a rerun does not keep items from an earlier pass.
		activity.checkItems.clear();
		add("flashlight", "闪光灯", activity.testFlashlight() ? 1 : 0);
		add("bluetooth", "蓝牙", activity.testBluetooth());
		add("wifi", "WiFi", activity.testWifi());
		add("audiomode", "听筒", activity.testAudioMode() ? 1 : 0);
		add("speaker", "扬声器", activity.testSpeaker() ? 1 : 0);
		add("microphone", "麦克风", activity.testMicLoopback() ? 1 : 0);
		// Presence checks map to 1 or -1 and never yield 0, whereas boolean tests map to 1 or 0.
		add("gyroscope", "陀螺仪", activity.hasGyroscope() ? 1 : -1);
		add("orientation", "方向感应器", activity.hasOrientationSensor() ? 1 : -1);
		add("gps", "GPS", activity.checkGps(activity));
		add("backcamera", "后置摄像头", HardwareAutoCheckActivity.hasBackCamera() ? 1 : -1);
		add("frontcamera", "前置摄像头", HardwareAutoCheckActivity.hasFrontCamera() ? 1 : -1);
		activity.handler.sendEmptyMessage(CheckHandler.MSG_FINISHED);
	}

	/** status：1 正常，0 异常，-1 不支持 */
	private void add(String key, String name, int status) {
		AutoCheckItem item = new AutoCheckItem();
		item.setVdisvalue(key);
		item.setVdisname(name);
		item.setCheckresultvalue(String.valueOf(status));
		// For example, testSpeaker returning true stores value 1 with the normal label; any status
		// other than 1 or 0 gets the unsupported label.
		item.setCheckresultname(status == 1 ? "正常" : status == 0 ? "异常" : "不支持");
		activity.checkItems.put(key, item);
		activity.handler.obtainMessage(CheckHandler.MSG_PROGRESS, "正在检测：" + name).sendToTarget();
	}
}
