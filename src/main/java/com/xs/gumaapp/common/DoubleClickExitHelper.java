/*
 * Intercepts the back key. The first press shows a prompt toast and records the time; a second
 * press within two seconds closes every activity tracked by AppManager, then this one.
 */
package com.xs.gumaapp.common;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.xs.gumaapp.global.AppContext;
import com.xs.gumaapp.global.AppManager;

/**
 * 两秒内连按两次返回键退出程序
 */
public class DoubleClickExitHelper {
	/**
	 * Window in milliseconds: presses at 10000 and 11500 exit (1500 < 2000), while presses at
	 * 10000 and 12000 only show the toast again.
	 */
	private static final long INTERVAL = 2000;
	private final Activity activity;
	private long lastBackTime;
	private Toast toast;

	public DoubleClickExitHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event, AppContext appContext) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		long now = System.currentTimeMillis();
		if (now - lastBackTime < INTERVAL) {
			if (toast != null) {
				toast.cancel();
			}
			AppManager.getInstance().finishAllActivity();
			activity.finish();
		} else {
			lastBackTime = now;
			toast = Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT);
			toast.show();
		}
		// Every back press reports true, meaning consumed; only other keys return false.
		return true;
	}
}
