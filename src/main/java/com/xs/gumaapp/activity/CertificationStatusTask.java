/*
 * Queries the current certification state for the waiting page. A success or failed state opens
 * the matching result page and closes the waiting page; any other state leaves it showing.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.bean.CertificationModel;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 审核中页面：查询认证状态，已有结果时转到结果页
 */
class CertificationStatusTask extends ApiTask {
	private final CertificationWaitingActivity activity;

	CertificationStatusTask(CertificationWaitingActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		return activity.appContext.getCertification(new TreeMap<String, String>());
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		// Data of another type is ignored without a message.
		if (!(rmd.getDatainfo() instanceof CertificationModel)) {
			return;
		}
		CertificationModel model = (CertificationModel) rmd.getDatainfo();
		if ("success".equals(model.getState())) {
			UIHelper.goCerficationSuccessActivity(activity, model);
			activity.finish();
		} else if ("failed".equals(model.getState())) {
			// Only the server remark goes to the failure page, while the success page gets the
			// whole model.
			UIHelper.goCerficationFailedActivity(activity, model.getRemark());
			activity.finish();
		}
	}
}
