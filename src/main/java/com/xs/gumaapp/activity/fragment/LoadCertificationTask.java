/*
 * Fetches the real-name certification through ApiTask with an empty parameter map. On success it
 * stores the returned CertificationModel on the fragment, marks certificationLoaded and asks the
 * fragment to refresh its approval status display.
 */
package com.xs.gumaapp.activity.fragment;

import com.xs.gumaapp.activity.ApiTask;
import com.xs.gumaapp.bean.CertificationModel;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 读取实名认证状态
 */
class LoadCertificationTask extends ApiTask {
	private final MyUserInfoFragment fragment;

	LoadCertificationTask(MyUserInfoFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		return fragment.appContext.getCertification(new TreeMap<String, String>());
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		fragment.certification = (CertificationModel) rmd.getDatainfo();
		// The model and flag are set before updateApproveStatus, so it reads the new state.
		fragment.certificationLoaded = true;
		fragment.updateApproveStatus();
	}
}
