/*
 * When logged in, downloads the avatar on a background thread and posts the result to
 * fragment.handler as message 1. The posted value can be null.
 */
package com.xs.gumaapp.activity.fragment;

import com.xs.gumaapp.common.URLs;
import com.xs.gumaapp.tools.image.ImageLoader;

/**
 * 已登录时下载头像
 */
class LoadUserInfoThread extends Thread {
	private final MyUserInfoFragment fragment;

	LoadUserInfoThread(MyUserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!fragment.appContext.loggedIn) {
			return;
		}
		String pict = fragment.appContext.getPictToken();
		if (pict != null && pict.length() > 0) {
			// A pict token starting with "http" is used as is. Any other token gets URLs.baseURL
			// prepended.
			fragment.handler.obtainMessage(1, ImageLoader.load(pict.startsWith("http") ? pict : URLs.baseURL + pict)).sendToTarget();
		}
	}
}
