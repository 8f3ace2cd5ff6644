/*
 * Keeps a process-wide stack of live activities so that all of them can be finished at once to
 * exit the app. Activities join through addActivity and leave through removeActivity or
 * finishActivity. finishAllActivity walks a snapshot of the stack and then clears it. Both
 * accessors return the same single instance, while the stack itself is static.
 */
package com.yx.guma.global;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	/** 新版首页开关，代码中从不赋值，保持false */
	public static boolean isNewVersion;

	/**
	 * Holds strong references, so an activity stays listed until one of the remove paths takes it
	 * out.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static final AppManager instance = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public static AppManager getInstance() {
		return instance;
	}

	/** 添加Activity到堆栈 */
	public void addActivity(Activity activity) {
		// The contains check keeps each activity in the stack at most once, so a single remove
		// takes it out fully.
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/** 从堆栈移除（Activity销毁时） */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 结束指定的Activity */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 结束所有Activity */
	public void finishAllActivity() {
		// Iterates a copy because finishActivity removes from activityStack, and removing during
		// iteration of the live stack would make its iterator throw.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			finishActivity(activity);
		}
		activityStack.clear();
	}

	/** 退出应用程序 */
	public void AppExit(Context context) {
		finishAllActivity();
	}

	public void exit(Context context) {
		AppExit(context);
	}
}
