/*
 * Splash entry that starts background work. When the launch intent was not merely brought to
 * front, it registers with AppManager, goes full screen, and starts LoadConfigThread and then
 * CheckUpdateThread, each given this activity. GuideHandler and WelcomeHandler2 are also built
 * with the activity, and openGuide and openWelcome start the guide and welcome screens.
 */
package com.xs.gumaapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.xs.gumaapp.common.URLs;
import com.xs.gumaapp.global.AppContext;
import com.xs.gumaapp.global.AppManager;

/**
 * 应用启动画面
 * 
 */
public class AppStartActivity extends Activity {
	String flashUrl;
	private String unusedText;
	protected AppContext appContext;// 全局Context

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the activity was only brought to the front of an existing task, it finishes at once
		// instead of repeating startup.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			flashUrl = URLs.FLASH_UP;
			if (flashUrl.startsWith("www")) {
				flashUrl = "http://" + flashUrl;
			}
			AppManager.getInstance().addActivity(this);
			// 全屏显示
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			appContext = (AppContext) getApplication();
			// Config loading is started before the update check, but both run on their own
			// threads, so this code does not fix which finishes first.
			loadConfig();
			checkUpdate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	Handler guideHandler = new GuideHandler(this); // 新功能引导

	final void openGuide() {
		startActivity(new Intent(this, GuideActivity.class));
	}

	Handler welcomeHandler = new WelcomeHandler2(this);

	final void openWelcome() {
		startActivity(new Intent(this, WelcomeActivity.class));
	}

	private void checkUpdate() {
		new CheckUpdateThread(this).start();
	}

	private void loadConfig() {
		new LoadConfigThread(this).start();
	}
}
