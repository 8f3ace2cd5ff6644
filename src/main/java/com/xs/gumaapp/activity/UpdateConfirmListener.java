/*
 * Closes the update dialog and shows the download progress dialog, unless the activity's
 * downloading flag says a download is already under way.
 */
package com.xs.gumaapp.activity;

import android.content.DialogInterface;

/**
 * “立即更新”：开始下载并显示进度
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
	private final AppMustNowUpdateActivity activity;

	UpdateConfirmListener(AppMustNowUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!activity.downloading) {
			activity.showProgressDialog();
		}
	}
}
