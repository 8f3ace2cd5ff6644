/*
 * Carries the manual check options from a background load to the screen. load runs on the calling
 * thread, queries the server, and posts either MSG_LOADED with the list or MSG_FAILED with a
 * message to the activity's handler. handleMessage then runs on the handler's thread, hides the
 * spinner, and either rebuilds the option views or shows the message.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xs.gumaapp.bean.Manualoption;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;
import com.xs.gumaapp.common.UIHelper;

import java.util.List;

/**
 * 显示读取到的检测选项
 */
class ManualHandler extends Handler {
	static final int MSG_LOADED = 1;
	static final int MSG_FAILED = -1;
	private final MobileManualCheckItemActivity activity;

	ManualHandler(MobileManualCheckItemActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Hidden for both outcomes so that a failure does not leave the spinner running.
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what == MSG_LOADED) {
			// Cleared first so a reload replaces the earlier options rather than appending to
			// them.
			activity.manualOptions.clear();
			activity.manualOptions.addAll((List<Manualoption>) msg.obj);
			activity.buildOptionViews();
		} else {
			UIHelper.showToastMessage(activity, String.valueOf(msg.obj));
		}
	}

	/** 在后台线程读取检测选项并发回结果 */
	static void load(MobileManualCheckItemActivity activity, java.util.TreeMap<String, String> map) {
		try {
			ResponseMessageData<?> rmd = activity.appContext.getManualOption(map);
			// A success code with a payload that is not a List counts as a failure and shows the
			// server's message.
			if (ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult()) && rmd.getDatainfo() instanceof List) {
				activity.handler.obtainMessage(MSG_LOADED, rmd.getDatainfo()).sendToTarget();
			} else {
				activity.handler.obtainMessage(MSG_FAILED, rmd.getMsg()).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.obtainMessage(MSG_FAILED, "网络异常，请稍后重试").sendToTarget();
		}
	}
}
