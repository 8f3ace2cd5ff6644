/*
 * Receives location fixes for MendianLbsActivity and writes latitude, longitude, province and city
 * straight into that activity's fields, then shows the address text. Store loading is triggered
 * only by a fix that finds latitude still null.
 */
package com.yx.guma.ui.activity;

import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.xs.gumaapp.activity.R;

/**
 * 门店列表的定位回调：记下经纬度和省市，显示当前位置，第一次定位后加载门店
 */
class MendianLocationCallback implements BDLocationListener {

	private final MendianLbsActivity activity;

	MendianLocationCallback(MendianLbsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		// A null latitude means no fix has been stored yet.
		boolean first = activity.latitude == null;
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		activity.province = location.getProvince();
		activity.city = location.getCity();
		((TextView) activity.findViewById(R.id.textViewLocation)).setText("当前位置：" + location.getAddrStr());
		// 定位每秒回调一次，只有第一次加载门店
		if (first) {
			activity.loadStores();
		}
	}
}
