/*
 * Dialog button that skips enabling GPS and calls openReportPage right away, without going to the
 * location settings.
 */
package com.xs.gumaapp.activity;

import android.content.DialogInterface;

/**
 * 忽略GPS：直接开始检测
 */
class GpsSettingsCancelListener implements DialogInterface.OnClickListener {
	private final HardwareAutoCheckActivity activity;

	GpsSettingsCancelListener(HardwareAutoCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openReportPage();
	}
}
