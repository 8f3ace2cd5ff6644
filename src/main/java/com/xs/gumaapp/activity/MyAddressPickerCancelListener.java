/*
 * Dismisses the province, city and district picker without changing the city field.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消选择省市区
 */
class MyAddressPickerCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;

	MyAddressPickerCancelListener(MyAddressAddActivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
