/*
 * Exception type whose two factories wrap a cause under fixed messages for parsing and network
 * errors, plus a factory for a process-wide uncaught-exception handler.
 */
package com.xs.gumaapp.global;

import android.content.Context;
import android.util.Log;

/**
 * 应用异常：网络、解析错误，以及全局未捕获异常的记录
 */
public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}

	public static AppException json(Exception e) {
		return new AppException("数据解析异常", e);
	}

	public static AppException network(Exception e) {
		return new AppException("网络连接异常", e);
	}

	/** 记录未捕获异常，再交给系统默认处理 */
	public static Thread.UncaughtExceptionHandler getAppExceptionHandler(Context context) {
		// Captures the default handler present at call time; after logging, the returned handler
		// forwards to it, so normal crash handling still runs.
		final Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
		return new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.e("AppException", "uncaught exception in " + thread.getName(), ex);
				if (system != null) {
					system.uncaughtException(thread, ex);
				}
			}
		};
	}
}
