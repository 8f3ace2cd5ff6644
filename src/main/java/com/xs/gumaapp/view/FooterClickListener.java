/*
 * Forwards each click on the footer to the list view's notifyLoadMore.
 */
package com.xs.gumaapp.view;

import android.view.View;

/**
 * 点击列表底部“加载更多”
 */
public class FooterClickListener implements View.OnClickListener {
	private final CustomListView listView;

	public FooterClickListener(CustomListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.notifyLoadMore();
	}
}
