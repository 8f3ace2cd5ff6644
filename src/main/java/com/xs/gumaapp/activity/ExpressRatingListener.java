/*
 * Stores the express rating on the activity as a whole-number string, rounding partial stars up:
 * 3.5 becomes "4", and 0 becomes an empty string.
 */
package com.xs.gumaapp.activity;

import android.widget.RatingBar;

/**
 * 物流服务评分
 */
class ExpressRatingListener implements RatingBar.OnRatingBarChangeListener {
	private final AppraiseOrderActivity activity;

	ExpressRatingListener(AppraiseOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		activity.expressLevel = rating > 0 ? String.valueOf((int) Math.ceil(rating)) : "";
	}
}
