/*
 * Sends the automatic check results, with the selected brand and model, to the server for
 * comparison, and warns only when the reply is not "1".
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.bean.AutoCheckItem;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用自检结果（串号、型号等）校验所选机型，不一致时提醒
 */
class CheckItemLoadTask extends ApiTask {
	private final MobileManualCheckItemActivity activity;

	CheckItemLoadTask(MobileManualCheckItemActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		for (Map.Entry<String, AutoCheckItem> entry : activity.autoCheckItems.entrySet()) {
			String value = entry.getValue().getCheckresultvalue();
			// Each auto check item key becomes a parameter; a null result value is sent as an
			// empty string.
			map.put(entry.getKey(), value == null ? "" : value);
		}
		// Without a selected phone, only the check results are sent.
		if (activity.mobile != null) {
			map.put("brandid", activity.mobile.getBrandid() == null ? "" : activity.mobile.getBrandid());
			map.put("modelid", activity.mobile.getModelid() == null ? "" : activity.mobile.getModelid());
		}
		return activity.appContext.verifyPhoneInfo(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		if (!"1".equals(rmd.getDatainfo())) {
			UIHelper.showToastMessage(activity, "检测到的本机信息与所选机型不一致，请确认机型");
		}
	}

	/**
	 * The empty body drops ApiTask's failure toast.
	 */
	@Override
	protected void onFailure(ResponseMessageData<?> rmd) {
		// 校验失败不影响继续估价
	}
}
