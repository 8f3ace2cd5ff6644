/*
 * Handles a tap on a phone model. It builds a brand from the model's brand id and name, wraps the
 * activity's auto-check results, and opens the manual check screen for that model.
 */
package com.xs.gumaapp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.xs.gumaapp.bean.AutoCheckItemMap;
import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.common.UIHelper;

/**
 * 选中机型：进入手动检测项
 */
class MobileItemClickListener implements AdapterView.OnItemClickListener {
	private final MobileSelectActivity activity;

	MobileItemClickListener(MobileSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.mobiles directly, so the list view must show that list in the
		// same order.
		Mobile mobile = activity.mobiles.get(position);
		MobileBrand brand = new MobileBrand();
		brand.setBrandid(mobile.getBrandid());
		brand.setBrandname(mobile.getBrandname());
		AutoCheckItemMap items = new AutoCheckItemMap();
		items.setAutoCheckItemMap(activity.autoCheckItems);
		// The fourth argument is passed as null, and a null comeFromType is sent as "manual".
		UIHelper.goMobileManualCheckItemActivity(activity, brand, mobile, null, items,
				activity.comeFromType == null ? "manual" : activity.comeFromType);
	}
}
