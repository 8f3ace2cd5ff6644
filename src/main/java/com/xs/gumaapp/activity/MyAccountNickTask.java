/*
 * Sends activity.nickName to the nickname call. On success it stores the name in the "nick"
 * preference and posts MSG_NICK so the handler shows the new name.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 提交新昵称，成功后保存并显示
 */
class MyAccountNickTask extends ApiTask {
	private final MyAccountAcitivity activity;

	MyAccountNickTask(MyAccountAcitivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		// The field is read when the call runs, so the activity must set nickName beforehand.
		map.put("nick", activity.nickName);
		return activity.appContext.modifyNick(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		activity.appContext.putPref("nick", activity.nickName);
		activity.updateHandler.sendEmptyMessage(MyAccountHandler.MSG_NICK);
		UIHelper.showToastMessage(activity, "昵称已修改");
	}
}
