/*
 * Fetches the brand list off the UI thread and reports to BrandHandler with MSG_LOADED or
 * MSG_FAILED.
 */
package com.xs.gumaapp.activity;

import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.common.CommonList;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;

import java.util.List;
import java.util.TreeMap;

/**
 * 从接口读取品牌列表并缓存到本地
 */
class BrandLoadThread extends Thread {
	private final MobileBrandActivity activity;

	BrandLoadThread(MobileBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		try {
			ResponseMessageData<?> rmd = activity.appContext.getBrandList(new TreeMap<String, String>());
			// Success needs both the success code and list-typed data; otherwise the server
			// message is sent as a failure.
			if (ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult()) && rmd.getDatainfo() instanceof List) {
				List<MobileBrand> brands = (List<MobileBrand>) rmd.getDatainfo();
				CommonList<MobileBrand> cache = new CommonList<MobileBrand>();
				cache.getList().addAll(brands);
				// The cache key includes the login user id, so each user has a separate cached
				// list.
				activity.appContext.saveObject(cache, "cacheMobileBrandList_" + activity.appContext.getLoginUserId());
				activity.handler.obtainMessage(BrandHandler.MSG_LOADED, brands).sendToTarget();
				return;
			}
			activity.handler.obtainMessage(BrandHandler.MSG_FAILED, rmd.getMsg()).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one from a null response, ends as a failure carrying the
			// network message.
			activity.handler.obtainMessage(BrandHandler.MSG_FAILED, "网络异常，请稍后重试").sendToTarget();
		}
	}
}
