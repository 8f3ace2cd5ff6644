/*
 * Loads the models of one brand. A non-empty subMobiles list is posted straight to SelectHandler
 * as loaded; otherwise it searches by the brand's id and name, each replaced by an empty string
 * when null.
 */
package com.xs.gumaapp.activity;

import android.os.AsyncTask;

import java.util.TreeMap;

/**
 * 品牌下的机型：已带机型列表时直接显示，否则按品牌查询
 */
class SubMobilesLoadTask extends AsyncTask<Void, Void, Void> {
	private final MobileSelectActivity activity;

	SubMobilesLoadTask(MobileSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (activity.subMobiles != null && !activity.subMobiles.isEmpty()) {
			// The early return skips the network call entirely.
			activity.handler.obtainMessage(SelectHandler.MSG_LOADED, activity.subMobiles).sendToTarget();
			return null;
		}
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("brandid", activity.mobileBrand.getBrandid() == null ? "" : activity.mobileBrand.getBrandid());
		map.put("keyword", activity.mobileBrand.getBrandname() == null ? "" : activity.mobileBrand.getBrandname());
		SelectHandler.search(activity, map);
		return null;
	}
}
