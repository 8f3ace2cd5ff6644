/*
 * Opens the tapped ranking row in OpenBrowseWebActivity, passing its rurl as "url" and rtitle as
 * "title". Rows whose rurl is null or empty do nothing.
 */
package com.xs.gumaapp.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xs.gumaapp.activity.OpenBrowseWebActivity;
import com.xs.gumaapp.bean.SeniorityModel;

/**
 * 打开致青春节目的网页（列表第0项是下拉头）
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final SeniorityFragment fragment;

	ItemClickListener(SeniorityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of seniorityList indexes. Position 3 reads index 2, and
		// position 0 gives -1 and returns. Positions at or past the list size also return, so get
		// never goes out of range.
		int index = position - 1;
		if (index < 0 || index >= fragment.seniorityList.size()) {
			return;
		}
		SeniorityModel model = fragment.seniorityList.get(index);
		if (model.getRurl() != null && model.getRurl().length() > 0) {
			fragment.startActivity(new Intent(fragment.getActivity(), OpenBrowseWebActivity.class)
					.putExtra("url", model.getRurl()).putExtra("title", model.getRtitle()));
		}
	}
}
