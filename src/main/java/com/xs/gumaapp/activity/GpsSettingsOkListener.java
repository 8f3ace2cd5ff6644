/*
 * Opens the system location settings for a result under request code 100, which the activity
 * handles when the user returns.
 */
package com.xs.gumaapp.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 去打开GPS：打开定位设置，返回后（请求码100）再检测
 */
class GpsSettingsOkListener implements DialogInterface.OnClickListener {
	private final HardwareAutoCheckActivity activity;

	GpsSettingsOkListener(HardwareAutoCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 100);
		} catch (ActivityNotFoundException e) {
			// On a device with no location settings screen, the flow goes straight to
			// openReportPage.
			activity.openReportPage();
		}
	}
}
