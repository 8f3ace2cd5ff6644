/*
 * Carries phone model search results to the MobileSelectActivity list. The static search runs the
 * request on the caller's thread and posts a message, and handleMessage updates the list and
 * layouts on the handler's thread.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.common.UIHelper;

import java.util.List;

/**
 * 显示查到的机型；没有结果时显示提示
 */
class SelectHandler extends Handler {
	static final int MSG_LOADED = 1;
	static final int MSG_FAILED = -1;
	private final MobileSelectActivity activity;

	SelectHandler(MobileSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Hidden for every message, success or failure.
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what == MSG_LOADED) {
			activity.mobiles.clear();
			activity.mobiles.addAll((List<Mobile>) msg.obj);
			activity.refreshAdapter();
			boolean empty = activity.mobiles.isEmpty();
			// An empty result shows the no-result layout in place of the list.
			activity.listLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
			activity.resultLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		} else {
			UIHelper.showToastMessage(activity, String.valueOf(msg.obj));
		}
	}

	/** 在后台线程查询机型并发回结果 */
	static void search(MobileSelectActivity activity, java.util.TreeMap<String, String> map) {
		try {
			com.xs.gumaapp.common.ResponseMessageData<?> rmd = activity.appContext.searchPhoneList(map);
			// A reply whose data is not a list is posted as an empty list and shows the no-result
			// layout. Only exceptions become MSG_FAILED with a network error toast.
			if (rmd.getDatainfo() instanceof List) {
				activity.handler.obtainMessage(MSG_LOADED, rmd.getDatainfo()).sendToTarget();
			} else {
				activity.handler.obtainMessage(MSG_LOADED, new java.util.ArrayList<Mobile>()).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.obtainMessage(MSG_FAILED, "网络异常，请稍后重试").sendToTarget();
		}
	}
}
