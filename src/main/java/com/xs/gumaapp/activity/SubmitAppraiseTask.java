/*
 * Submits an order review through updateOrder with operate set to appraise. The request carries
 * the order id, the express level, the service level from ServiceRatingListener and the comment
 * text; on success it toasts and finishes.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

import java.util.TreeMap;

/**
 * 提交订单评价（订单更新接口，操作 appraise）
 */
class SubmitAppraiseTask extends ApiTask {
	private final AppraiseOrderActivity activity;

	SubmitAppraiseTask(AppraiseOrderActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected ResponseMessageData<?> call() throws AppException {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("orderid", activity.orderId);
		map.put("operate", "appraise");
		map.put("expresslevel", activity.expressLevel);
		map.put("servicelevel", activity.serviceLevel);
		// The comment is read from the edit text when the request is built.
		map.put("content", activity.contentEdit.getText().toString());
		return activity.appContext.updateOrder(map);
	}

	@Override
	protected void onSuccess(ResponseMessageData<?> rmd) {
		UIHelper.showToastMessage(activity, "评价成功");
		activity.finish();
	}
}
