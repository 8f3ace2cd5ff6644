/*
 * Applies ranking results on the UI thread to the list the adapter shows. REFRESH replaces its
 * contents, LOAD appends, and then the adapter is notified, the received count is reported to the
 * list view and isLoading is cleared.
 */
package com.xs.gumaapp.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.xs.gumaapp.bean.SeniorityModel;

import java.util.List;

/**
 * 列表结果：10 刷新（失败时显示缓存），11 加载更多
 */
class SeniorityHandler extends Handler {
	static final int REFRESH = 10;
	static final int LOAD = 11;
	private final SeniorityFragment fragment;

	SeniorityHandler(SeniorityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		List<SeniorityModel> shown = fragment.seniorityList;
		List<SeniorityModel> list = (List<SeniorityModel>) msg.obj;
		if (msg.what == REFRESH) {
			if (list == null) {
				// After loadCachedList the field is read as the result and then pointed back at
				// shown. The adapter's list object therefore stays the same, and the cached rows
				// are copied into it below. If the field still points at shown, the copy is
				// skipped.
				fragment.loadCachedList();
				list = fragment.seniorityList;
				fragment.seniorityList = shown;
			}
			if (list != shown) {
				shown.clear();
				shown.addAll(list);
			}
		} else if (list != null) {
			shown.addAll(list);
		}
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
			// The count passed on is the size of what arrived. On a refresh fallback, that is the
			// cached list's size.
			int size = list == null ? 0 : list.size();
			if (msg.what == REFRESH) {
				fragment.listView.onRefreshComplete(false, size);
			} else {
				fragment.listView.onLoadComplete(false, size);
			}
		}
		fragment.isLoading = false;
	}
}
