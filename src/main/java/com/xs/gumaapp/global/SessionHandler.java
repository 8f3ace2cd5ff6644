/*
 * Runs on the main looper and clears the login session held by AppContext when it receives a
 * message whose what is SESSION_EXPIRED; other messages are ignored.
 */
package com.xs.gumaapp.global;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 会话失效时清除登录状态
 */
public class SessionHandler extends Handler {
	public static final int SESSION_EXPIRED = -1;
	private final AppContext appContext;

	public SessionHandler(AppContext appContext) {
		super(Looper.getMainLooper());
		this.appContext = appContext;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SESSION_EXPIRED) {
			appContext.clearSession();
		}
	}
}
