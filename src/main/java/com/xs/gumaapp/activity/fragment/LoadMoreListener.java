/*
 * Requests the next page from offset seniorityList.size() with the current keyword. It skips the
 * request while isLoading is set or the list is empty.
 */
package com.xs.gumaapp.activity.fragment;

import com.xs.gumaapp.view.CustomListView;

/**
 * 加载更多
 */
class LoadMoreListener implements CustomListView.LoadListener {
	private final SeniorityFragment fragment;

	LoadMoreListener(SeniorityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad() {
		if (!fragment.isLoading && !fragment.seniorityList.isEmpty()) {
			fragment.loadPage(fragment.seniorityList.size(), fragment.keyword);
		}
	}
}
