/*
 * Turns download messages from the update runnable into UI changes on the handler's thread.
 * MSG_START marks the download as running, and MSG_PROGRESS shows the shared downloadProgress
 * value. MSG_FINISH closes the dialog and installs the file. Any other code, such as the -1 the
 * runnable sends on an exception, closes the dialog and shows a download-failed toast.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 下载进度：0 开始，1 进度，2 完成（关闭进度框并安装）
 */
class MustUpdateHandler extends Handler {
	private final AppMustNowUpdateActivity activity;

	MustUpdateHandler(AppMustNowUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AppMustNowUpdateActivity.MSG_START:
			activity.downloading = true;
			break;
		case AppMustNowUpdateActivity.MSG_PROGRESS:
			// The percentage is read from the activity field, not from the message, so it shows
			// the latest value written by the download thread.
			activity.progressBar.setProgress(activity.downloadProgress);
			activity.progressText.setText(activity.downloadProgress + "%");
			break;
		case AppMustNowUpdateActivity.MSG_FINISH:
			activity.downloading = false;
			activity.progressDialog.dismiss();
			activity.installApk();
			break;
		default:
			activity.downloading = false;
			activity.progressDialog.dismiss();
			android.widget.Toast.makeText(activity, "下载失败，请检查网络后重试", android.widget.Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
