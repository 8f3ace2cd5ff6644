/*
 * Fetches the user info through ApiTask with an empty parameter map. On success it copies the
 * fortune value into fragment.balance, marks balanceLoaded and asks the fragment to redraw the
 * balance text.
 */
package com.xs.gumaapp.activity.fragment;

import com.xs.gumaapp.activity.ApiTask;
import com.xs.gumaapp.bean.UserInfo;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 读取账户余额
 */
class LoadAccountTask extends ApiTask {
	private final MyUserInfoFragment fragment;

	LoadAccountTask(MyUserInfoFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		return fragment.appContext.getUserInfo(new TreeMap<String, String>());
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		fragment.balance = ((UserInfo) rmd.getDatainfo()).getFortune();
		// Both fields are set before updateBalanceText runs, so that method sees the new balance
		// and the loaded flag together.
		fragment.balanceLoaded = true;
		fragment.updateBalanceText();
	}
}
