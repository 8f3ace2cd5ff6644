/*
 * Writes the chosen province, city and district into the city field and closes the picker dialog.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/**
 * 确认所选省市区
 */
class MyAddressPickerConfirmListener implements View.OnClickListener {
	private final MyAddressAddActivity activity;
	private final TextView centreTextView;
	private final AlertDialog dialog;

	MyAddressPickerConfirmListener(MyAddressAddActivity activity, TextView centreTextView, AlertDialog dialog) {
		this.activity = activity;
		this.centreTextView = centreTextView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 滚轮未转动时中间文字为空，此时用当前选中的省市区
		activity.cityTextView.setText(centreTextView.getText().length() > 0 ? centreTextView.getText()
				: activity.selectedProvince + activity.selectedCity + activity.selectedDistrict);
		dialog.dismiss();
	}
}
