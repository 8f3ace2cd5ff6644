/*
 * Uploads activity.headImageData as "pict". On success it saves the returned picture address as
 * the "pict" preference and as the picture token stamped with the current time. It then shows the
 * locally picked bitmap.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.bean.UserInfo;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 上传新头像（"扩展名,base64"），成功后保存头像地址并显示
 */
class MyAccountUploadHeadTask extends ApiTask {
	private final MyAccountAcitivity activity;

	MyAccountUploadHeadTask(MyAccountAcitivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("pict", activity.headImageData);
		return activity.appContext.modifyPict(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		// The payload is cast to UserInfo. A null pict skips both saves, but the picked picture is
		// still shown.
		String pict = ((UserInfo) rmd.getDatainfo()).getPict();
		if (pict != null) {
			activity.appContext.putPref("pict", pict);
			activity.appContext.setPictToken(pict, System.currentTimeMillis());
		}
		// The bitmap the user picked is shown directly, so the picture is not downloaded again.
		activity.updateHandler.obtainMessage(MyAccountHandler.MSG_HEAD, activity.picked).sendToTarget();
		UIHelper.showToastMessage(activity, "头像已更新");
	}
}
