/*
 * Shows the loading view, then searches phone models on a background thread. It uses the trimmed
 * searchKeyWord, or an empty keyword when that is null; SelectHandler.search posts the result and
 * the handler hides the loading view.
 */
package com.xs.gumaapp.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.TreeMap;

/**
 * 按关键字搜索机型
 */
class SearchMobileTask extends AsyncTask<Void, Void, Void> {
	private final MobileSelectActivity activity;

	SearchMobileTask(MobileSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("keyword", activity.searchKeyWord == null ? "" : activity.searchKeyWord.trim());
		SelectHandler.search(activity, map);
		return null;
	}
}
