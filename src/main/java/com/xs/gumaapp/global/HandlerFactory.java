/*
 * Main-thread Handler that shows the text of any message's obj as a short toast. For
 * SessionHandler.SESSION_EXPIRED it clears the stored session first.
 */
package com.xs.gumaapp.global;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 带上下文的Handler：消息内容作为提示显示，会话失效时清除登录状态
 */
public class HandlerFactory extends Handler {
	private final AppContext appContext;
	private final Context context;

	public HandlerFactory(AppContext appContext, Context context) {
		super(Looper.getMainLooper());
		this.appContext = appContext;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// The session is cleared before any toast, and an expiry message with a null obj clears it
		// silently.
		if (msg.what == SessionHandler.SESSION_EXPIRED) {
			appContext.clearSession();
		}
		if (msg.obj != null) {
			Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
