/*
 * Copies the search box text into MobileSelectActivity.searchValue after every edit; the other two
 * callbacks are left empty.
 */
package com.xs.gumaapp.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记录搜索框内容
 */
class SearchTextWatcher implements TextWatcher {
	private final MobileSelectActivity activity;

	SearchTextWatcher(MobileSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.searchValue = s.toString();
	}
}
