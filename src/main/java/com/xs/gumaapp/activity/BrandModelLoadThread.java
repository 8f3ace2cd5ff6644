/*
 * Builds the brand id and model id query for the manual check page and hands it, with the
 * activity, to ManualHandler.load on this background thread.
 */
package com.xs.gumaapp.activity;

import java.util.TreeMap;

/**
 * 按品牌id和机型id读取检测选项
 */
class BrandModelLoadThread extends Thread {
	private final MobileManualCheckItemActivity activity;
	private final String brandId;
	private final String mobileId;

	BrandModelLoadThread(MobileManualCheckItemActivity activity, String brandId, String mobileId) {
		this.activity = activity;
		this.brandId = brandId;
		this.mobileId = mobileId;
	}

	@Override
	public void run() {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("brandid", brandId);
		map.put("modelid", mobileId);
		ManualHandler.load(activity, map);
	}
}
