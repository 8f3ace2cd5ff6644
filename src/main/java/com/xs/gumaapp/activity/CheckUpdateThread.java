/*
 * Runs the startup version check on a background thread when appContext allows it. It opens the
 * forced-update page only when the server marks the update as required and UpdateManager finds
 * that version newer than the installed one.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;

import com.yx.guma.tools.appupdate.VersionModel;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;
import com.xs.gumaapp.common.UpdateManager;

import java.util.TreeMap;

/**
 * 启动时检查版本：需要强制更新时打开强制更新页
 */
class CheckUpdateThread extends Thread {
	private final AppStartActivity activity;

	CheckUpdateThread(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.appContext.isCheckUp()) {
			return;
		}
		try {
			ResponseMessageData<?> rmd = activity.appContext.checkVersion(new TreeMap<String, String>());
			Object data = rmd.getDatainfo();
			if (ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult()) && data instanceof VersionModel
					&& "1".equals(((VersionModel) data).getUpdateflag())
					&& UpdateManager.isNewer((VersionModel) data, activity.appContext)) {
				Intent intent = new Intent(activity.appContext, AppMustNowUpdateActivity.class);
				intent.putExtra("versionModel", (VersionModel) data);
				// The new-task flag is set because the page is started through appContext instead
				// of the activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.appContext.startActivity(intent);
			}
		} catch (Exception e) {
			// Errors are only logged, so startup goes on without a prompt.
			e.printStackTrace();
		}
	}
}
