/*
 * Opens the model list for the tapped brand, passing along the activity's auto-check items,
 * current phone and origin type, with "searchBrand" as the mode.
 */
package com.xs.gumaapp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.common.UIHelper;

import java.util.ArrayList;

/**
 * 选中品牌：打开该品牌的机型列表
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
	private final MobileBrandActivity activity;

	BrandItemClickListener(MobileBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobileBrand brand = activity.brands.get(position);
		// A brand without a sublist gets an empty one, so the next page receives a list rather
		// than null.
		if (brand.getSublist() == null) {
			brand.setSublist(new ArrayList<Mobile>());
		}
		UIHelper.showMobileListActivity(activity, activity.autoCheckItems, brand, activity.mobile, brand.getBrandname(),
				"searchBrand", activity.comeFromType);
	}
}
