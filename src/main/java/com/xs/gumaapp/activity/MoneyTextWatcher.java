/*
 * Keeps the amount field a valid money value as the user types: a leading dot gets a 0 in front,
 * and digits past the second decimal place are cut off.
 */
package com.xs.gumaapp.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 转出金额最多两位小数
 */
class MoneyTextWatcher implements TextWatcher {
	private final BalanceRollOutActivity activity;

	MoneyTextWatcher(BalanceRollOutActivity activity) {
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
		String text = s.toString();
		int dot = text.indexOf('.');
		// ".5" becomes "0.5"; the insert calls this watcher again, which then finds the dot at
		// index 1.
		if (dot == 0) {
			s.insert(0, "0");
		} else if (dot > 0 && text.length() - dot - 1 > 2) {
			s.delete(dot + 3, s.length());
		}
	}
}
