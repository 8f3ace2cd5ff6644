/*
 * Receives BrandLoadThread's result on the UI thread. MSG_LOADED carries the brand list to show;
 * any other message carries text to toast before the page falls back to cached brands.
 */
package com.xs.gumaapp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.common.UIHelper;

import java.util.List;

/**
 * 显示品牌列表；读取失败时显示上次缓存的品牌
 */
class BrandHandler extends Handler {
	static final int MSG_LOADED = 1;
	static final int MSG_FAILED = -1;
	private final MobileBrandActivity activity;

	BrandHandler(MobileBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// The loading view is hidden for both outcomes.
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what == MSG_LOADED) {
			activity.brands = (List<MobileBrand>) msg.obj;
			activity.refreshAdapter();
		} else {
			UIHelper.showToastMessage(activity, String.valueOf(msg.obj));
			activity.loadCachedBrands();
		}
	}
}
