/*
 * Background thread that asks for every model of the activity's chosen brand. It sends the brand
 * id, or an empty string when that id is null, and leaves the request and its result to
 * SelectHandler.search.
 */
package com.xs.gumaapp.activity;

import java.util.TreeMap;

/**
 * 读取所选品牌下的全部机型
 */
class AllMobilesLoadThread extends Thread {
	private final MobileSelectActivity activity;

	AllMobilesLoadThread(MobileSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("brandid", activity.mobileBrand.getBrandid() == null ? "" : activity.mobileBrand.getBrandid());
		SelectHandler.search(activity, map);
	}
}
