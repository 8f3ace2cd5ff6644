/*
 * Process-wide singleton keeping a stack of registered activities, so that exit can finish all of
 * them at once.
 */
package com.xs.gumaapp.global;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity管理：退出时逐个关闭
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * Before adding, drops entries that are already finishing, using the iterator's remove to
	 * avoid a ConcurrentModificationException; adding the same activity twice keeps two entries.
	 */
	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activityStack.add(activity);
	}

	/** 关闭所有Activity */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing after the loop releases every reference, including activities that were already
		// finishing.
		activityStack.clear();
	}
}
