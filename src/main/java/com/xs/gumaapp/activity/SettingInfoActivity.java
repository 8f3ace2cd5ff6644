/*
 * Settings screen whose six entries share one click handler that switches on the view id: update
 * check, cache clearing, feedback, recycling guide, about, and logout.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.common.UpdateManager;

/**
 * 设置：检查更新、清除缓存、意见反馈、回收说明、关于、退出登录
 */
public class SettingInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "设置";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xs_activity_setting_info);
		int[] ids = { R.id.setting_update_tv, R.id.setting_cache_tv, R.id.setting_feedback_tv, R.id.setting_recycling_tv,
				R.id.setting_about_tv, R.id.setting_logout_btn };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		// The logout button is shown only while appContext reports a logged-in user.
		findViewById(R.id.setting_logout_btn).setVisibility(appContext.loggedIn ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_update_tv:
			UpdateManager.getUpdateManager().checkAppUpdate(this, true, updateCallback, appContext);
			break;
		case R.id.setting_cache_tv:
			// The toast follows clearCache directly; nothing waits for or checks its result.
			appContext.clearCache();
			UIHelper.showToastMessage(this, "缓存已清除");
			break;
		case R.id.setting_feedback_tv:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.setting_recycling_tv:
			startActivity(new Intent(this, RecyclingActivity.class));
			break;
		case R.id.setting_about_tv:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.setting_logout_btn:
			// Logout clears the session before opening the personal center, then finishes settings
			// so that back does not return here.
			appContext.clearSession();
			UIHelper.goMeActivity(this);
			finish();
			break;
		default:
			break;
		}
	}
}
