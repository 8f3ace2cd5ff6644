/*
 * On pull-to-refresh, calls loadPage with offset 0 and the current keyword, unless isLoading is
 * already set.
 */
package com.xs.gumaapp.activity.fragment;

import com.xs.gumaapp.view.CustomListView;

/**
 * 下拉刷新
 */
class RefreshListener implements CustomListView.RefreshListener {
	private final SeniorityFragment fragment;

	RefreshListener(SeniorityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (!fragment.isLoading) {
			fragment.loadPage(0, fragment.keyword);
		}
	}
}
