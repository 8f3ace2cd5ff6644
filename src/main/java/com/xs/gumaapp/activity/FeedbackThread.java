/*
 * Sends the feedback text and app version from a background thread. It posts the response to the
 * page handler as message 1, or as message -1 with no object when the call throws.
 */
package com.xs.gumaapp.activity;

import java.util.TreeMap;

/**
 * 提交意见反馈（附带当前版本号）
 */
class FeedbackThread extends Thread {
	private final FeedbackActivity activity;

	FeedbackThread(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("content", activity.feedbackEdit.getText().toString());
		map.put("appversion", String.valueOf(activity.getAppVersion()));
		try {
			activity.handler.obtainMessage(1, activity.appContext.sendFeedback(map)).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.obtainMessage(-1).sendToTarget();
		}
	}
}
