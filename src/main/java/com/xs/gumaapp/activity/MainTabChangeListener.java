/*
 * Swaps the fragment in the tab container whenever the bottom radio selection changes. The
 * seniority and me buttons pick their own fragments, and any other checked id falls back to the
 * detection fragment.
 */
package com.xs.gumaapp.activity;

import android.app.Fragment;
import android.widget.RadioGroup;

/**
 * 底部标签切换：评估、致青春、个人中心
 */
class MainTabChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final MainActivity activity;

	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment;
		if (checkedId == R.id.radio_seniority) {
			fragment = activity.seniorityFragment;
		} else if (checkedId == R.id.radio_me) {
			fragment = activity.myUserInfoFragment;
		} else {
			fragment = activity.detectionFragment;
		}
		// replace removes whatever fragment was showing in tabcontent, so one tab's fragment is
		// attached at a time.
		activity.fragmentManager.beginTransaction().replace(R.id.tabcontent, fragment).commit();
	}
}
