/*
 * Implements press back twice to exit. The first back press shows a toast and opens a two-second
 * window; a second press inside that window exits the app through AppManager. A main-thread
 * Handler closes the window when it lapses.
 */
package com.yx.guma.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.yx.guma.global.AppManager;

/**
 * 双击返回键退出程序
 */
public class DoubleClickExitHelper {

	private final Activity mActivity;
	private boolean isOnKeyBacking;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Toast mBackToast;

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	/** 2秒内再按一次返回键退出 */
	public boolean onKeyDown(int keyCode, KeyEvent event, Context context) {
		// Returning false for other keys lets the activity handle them normally.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (isOnKeyBacking) {
			mHandler.removeCallbacks(onBackTimeRunnable);
			if (mBackToast != null) {
				mBackToast.cancel();
			}
			AppManager.getAppManager().AppExit(context);
			return true;
		}
		isOnKeyBacking = true;
		mBackToast = Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT);
		mBackToast.show();
		// After 2000 ms the runnable clears the flag, so any later press starts the sequence over.
		mHandler.postDelayed(onBackTimeRunnable, 2000);
		return true;
	}

	private Runnable onBackTimeRunnable = new Runnable() {
		@Override
		public void run() {
			isOnKeyBacking = false;
			if (mBackToast != null) {
				mBackToast.cancel();
			}
		}
	};
}
