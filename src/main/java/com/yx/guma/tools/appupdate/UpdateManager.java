/*
 * Asks the server for the latest app version. When that version is newer than the installed
 * version name, it shows an update dialog whose positive button opens AppMustNowUpdateActivity
 * with the VersionModel. The request is asynchronous. The response handler picks between the
 * dialog, a failure toast, an up-to-date toast or silence, depending on the result and isShowMsg.
 * compareVersion decides "newer" segment by segment.
 */
package com.yx.guma.tools.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.common.ResponseData;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.ui.activity.AppMustNowUpdateActivity;
import com.yx.guma.utils.ToastUtil;

import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;

/**
 * 检查app新版本
 */
public class UpdateManager {

	private static final UpdateManager updateManager = new UpdateManager();

	public static UpdateManager getUpdateManager() {
		return updateManager;
	}

	/**
	 * @param isShowMsg 无新版本时是否提示
	 */
	public void checkAppUpdate(final Context context, final boolean isShowMsg, TreeMap<String, String> requestMap) {
		final AppContext appContext = (AppContext) context.getApplicationContext();
		GumaApi.getRemoteData(appContext, URLs.VERSION_CHECKNEW,
				requestMap == null ? new TreeMap<String, String>() : requestMap, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						ResponseData<VersionModel> res = GumaApi.disposeAppUpdateInfo(appContext, responseBody);
						final VersionModel version = res.getDatainfo();
						String current = appContext.getVersionName();
						// The dialog needs both a success result and a strictly newer server
						// version; an equal or older version falls through to the toast branches.
						if ("ResponseSuccess".equals(res.getResult()) && compareVersion(version.getCurrentversion(), current) > 0) {
							// The response can arrive after the calling activity started closing,
							// so the dialog is skipped in that case.
							if (context instanceof Activity && ((Activity) context).isFinishing()) {
								return;
							}
							DialogUtil.showAppUpdateDialog(context, version.getUpdateflag(), version.getCurrentversion(), current,
									version.getUpdateinfo(), new AppUpdateDialogFragment.DialogOnClickListener() {
										@Override
										public void onPositiveClick() {
											Intent intent = new Intent(context, AppMustNowUpdateActivity.class);
											Bundle bundle = new Bundle();
											// VersionModel is Serializable, which lets it travel
											// in the Bundle.
											bundle.putSerializable("versionModel", version);
											intent.putExtras(bundle);
											context.startActivity(intent);
										}

										@Override
										public void onNegativeClick() {
										}
									});
						} else if (isShowMsg && !"ResponseSuccess".equals(res.getResult())) {
							ToastUtil.showToastMessage(context, "检查更新失败");
						} else if (isShowMsg) {
							ToastUtil.showToastMessage(context, "当前已是最新版本");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// Network failures are reported only when isShowMsg is true; silent checks
						// stay silent.
						if (isShowMsg) {
							AppExceptionHelper.handleCustomExcption(context, statusCode, error);
						}
					}
				});
	}

	/** 按"."分段比较版本号，v1新于v2返回正数 */
	private static int compareVersion(String v1, String v2) {
		// A null on either side counts as equal, so no update dialog appears.
		if (v1 == null || v2 == null) {
			return 0;
		}
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		// Missing segments count as 0, so "1.2" equals "1.2.0". Comparing "1.10.0" with "1.9.5"
		// returns 10 - 9 = 1, meaning newer.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? parse(a[i]) : 0;
			int y = i < b.length ? parse(b[i]) : 0;
			if (x != y) {
				return x - y;
			}
		}
		return 0;
	}

	private static int parse(String s) {
		try {
			// Non-digits are stripped first, so "3beta" parses as 3. A segment with no digits
			// becomes "", and the NumberFormatException maps it to 0, as does a digit run too long
			// for an int.
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
