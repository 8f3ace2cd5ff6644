/*
 * Downloads the new apk on a worker thread and reports through the activity's handler. It sends
 * MSG_START first, then MSG_PROGRESS each time the whole-percent value changes, and finally
 * MSG_FINISH, or -1 on any exception. It writes fileUrl, fileName, apkPath and downloadProgress on
 * the activity, which the handler and the installer read.
 */
package com.xs.gumaapp.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包到应用缓存目录，并报告进度
 */
class MustUpdateRunnable implements Runnable {
	private final AppMustNowUpdateActivity activity;

	MustUpdateRunnable(AppMustNowUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(AppMustNowUpdateActivity.MSG_START);
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			activity.fileUrl = activity.updateUrl;
			activity.fileName = "guma_" + activity.versionModel.getCurrentversion() + ".apk";
			// The external cache dir is preferred; the internal cache dir is used when
			// getExternalCacheDir returns null.
			File apk = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), activity.fileName);
			activity.apkPath = apk.getAbsolutePath();
			conn = (HttpURLConnection) new URL(activity.fileUrl).openConnection();
			// This is -1 when the server sends no length, and progress then stays 0 until the
			// download finishes.
			int length = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			long count = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				count += n;
				// For a 200000-byte file, after 100000 bytes this gives 50. Because count is a
				// long, count * 100 is computed in long.
				int progress = length > 0 ? (int) (count * 100 / length) : 0;
				// Sending only on a change limits progress messages to about 101, however many
				// buffers are read.
				if (progress != activity.downloadProgress) {
					activity.downloadProgress = progress;
					activity.handler.sendEmptyMessage(AppMustNowUpdateActivity.MSG_PROGRESS);
				}
			}
			out.close();
			in.close();
			// The streams are closed before MSG_FINISH so the file is complete when the handler
			// installs it.
			activity.handler.sendEmptyMessage(AppMustNowUpdateActivity.MSG_FINISH);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(-1);
		} finally {
			// The finally block also releases the streams and the connection on the exception
			// path.
			try {
				if (out != null) out.close();
			} catch (Exception ignored) {
			}
			try {
				if (in != null) in.close();
			} catch (Exception ignored) {
			}
			if (conn != null) conn.disconnect();
		}
	}
}
