/*
 * Stores the service rating as a whole-number string rounded up, so 3.5 stars becomes 4 and zero
 * becomes an empty string.
 */
package com.xs.gumaapp.activity;

import android.widget.RatingBar;

/**
 * 客服服务评分
 */
class ServiceRatingListener implements RatingBar.OnRatingBarChangeListener {
	private final AppraiseOrderActivity activity;

	ServiceRatingListener(AppraiseOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		activity.serviceLevel = rating > 0 ? String.valueOf((int) Math.ceil(rating)) : "";
	}
}
