/*
 * Checks the server for a newer build on a background thread and reports back on the main thread.
 * A failed result, a payload that is not a VersionModel, or any exception from checkVersion leads
 * to onFailed; otherwise onChecked compares builds with isNewer. A newer build with updateflag "1"
 * opens the forced-update screen, while any other newer build shows a dialog whose positive button
 * opens the update link. In every case the optional callback runs on the main thread before any
 * toast, dialog or screen.
 */
package com.xs.gumaapp.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xs.gumaapp.activity.AppMustNowUpdateActivity;
import com.yx.guma.tools.appupdate.VersionModel;
import com.xs.gumaapp.global.AppContext;

import java.util.TreeMap;

/**
 * 版本检查：强制更新进入更新页，可选更新弹出提示
 */
public class UpdateManager {
	private static UpdateManager updateManager;

	/** 检查完成的回调 */
	public interface UpdateCallback {
		void onChecked(VersionModel versionModel, boolean hasNewVersion);
	}

	/**
	 * Lazily created on first call; the class has no instance fields, so every instance behaves
	 * the same.
	 */
	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/** 服务端版本号是否比当前安装的新 */
	public static boolean isNewer(VersionModel model, AppContext appContext) {
		// Parses buildversion as an integer and compares it with the installed version code: "12 "
		// trims to 12, which is newer than 11 but not than 12. A null model or field, or
		// non-numeric text, raises a RuntimeException that is caught, so such replies count as not
		// newer.
		try {
			return Integer.parseInt(model.getBuildversion().trim()) > appContext.getVersionCode(appContext);
		} catch (RuntimeException e) {
			return false;
		}
	}

	public void checkAppUpdate(final Context context, final boolean showNoUpdateMsg, final UpdateCallback callback, final AppContext appContext) {
		// Bound to the main looper so the callback, toasts, dialog and activity start run on the
		// main thread even though the request runs on a new thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					ResponseMessageData<?> rmd = appContext.checkVersion(new TreeMap<String, String>());
					final Object data = rmd.getDatainfo();
					// The instanceof test comes before the later cast, so a success reply with a
					// missing or differently typed payload is reported as a failure instead of
					// throwing ClassCastException on the main thread.
					if (!ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult()) || !(data instanceof VersionModel)) {
						onFailed(context, showNoUpdateMsg, callback, handler);
						return;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							onChecked(context, showNoUpdateMsg, callback, appContext, (VersionModel) data);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					onFailed(context, showNoUpdateMsg, callback, handler);
				}
			}
		}.start();
	}

	private void onFailed(final Context context, final boolean showNoUpdateMsg, final UpdateCallback callback, Handler handler) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onChecked(null, false);
				}
				if (showNoUpdateMsg) {
					UIHelper.showToastMessage(context, "检查更新失败");
				}
			}
		});
	}

	private void onChecked(final Context context, boolean showNoUpdateMsg, UpdateCallback callback, AppContext appContext, final VersionModel model) {
		boolean newer = isNewer(model, appContext);
		if (callback != null) {
			callback.onChecked(model, newer);
		}
		if (!newer) {
			if (showNoUpdateMsg) {
				UIHelper.showToastMessage(context, "当前已是最新版本");
			}
		} else if ("1".equals(model.getUpdateflag())) {
			context.startActivity(new Intent(context, AppMustNowUpdateActivity.class).putExtra("versionModel", model));
		} else if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			new AlertDialog.Builder(context).setTitle("有新版本V" + model.getCurrentversion() + "可以更新")
					.setMessage(model.getUpdateinfo())
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUpdateurl())));
						}
					})
					.setNegativeButton("以后再说", null).show();
		}
	}
}
