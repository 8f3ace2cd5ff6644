/*
 * Leaves the welcome screen when its animation ends. onAnimationEnd opens the first activity and
 * then finishes WelcomeActivity, so it drops out of the back stack. The start and repeat callbacks
 * are intentionally empty.
 */
package com.xs.gumaapp.activity;

import android.view.animation.Animation;

import com.xs.gumaapp.common.UIHelper;

/**
 * 欢迎动画结束后进入首页
 */
class WelcomeAnimationListener implements Animation.AnimationListener {
	private final WelcomeActivity activity;

	WelcomeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		UIHelper.goFirstActivity(activity);
		activity.finish();
	}
}
