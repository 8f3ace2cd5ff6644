/*
 * Fetches one page of the ranking list on a background thread and hands it to SeniorityHandler. A
 * refresh happens when lastposition is 0 or less, or the list is empty. It requests from the start
 * and saves the page in a per-user cache keyed by the login user id. A load-more requests items
 * after the rid of the last shown row. The handler gets the list on a successful list result,
 * otherwise null.
 */
package com.xs.gumaapp.activity.fragment;

import com.xs.gumaapp.bean.SeniorityModel;
import com.xs.gumaapp.common.CommonList;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;

import java.util.List;
import java.util.TreeMap;

/**
 * 读取致青春列表：位置0为刷新（并缓存），否则从已显示的最后一项往后加载
 */
class PageLoadThread extends Thread {
	private final SeniorityFragment fragment;
	private final int lastposition;

	PageLoadThread(SeniorityFragment fragment, int lastposition) {
		this.fragment = fragment;
		this.lastposition = lastposition;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		// Set on this worker thread; SeniorityHandler clears it once the result has been applied.
		fragment.isLoading = true;
		boolean refresh = lastposition <= 0 || fragment.seniorityList.isEmpty();
		int what = refresh ? SeniorityHandler.REFRESH : SeniorityHandler.LOAD;
		// Math.min clamps the position. With 20 rows shown and lastposition 25, index 19's rid is
		// used.
		String rid = refresh ? null : fragment.seniorityList.get(Math.min(lastposition, fragment.seniorityList.size()) - 1).getRid();
		try {
			ResponseMessageData<?> rmd = fragment.appContext.getRankList(new TreeMap<String, String>(), rid, refresh);
			if (ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult()) && rmd.getDatainfo() instanceof List) {
				List<SeniorityModel> list = (List<SeniorityModel>) rmd.getDatainfo();
				if (refresh) {
					CommonList<SeniorityModel> cache = new CommonList<SeniorityModel>();
					cache.getList().addAll(list);
					fragment.appContext.saveObject(cache, "cacheSeniorityModelList_" + fragment.appContext.getLoginUserId());
				}
				fragment.handler.obtainMessage(what, list).sendToTarget();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a non-success result, a non-list payload or an exception. The null obj makes
		// the handler fall back to the cache on refresh.
		fragment.handler.obtainMessage(what, null).sendToTarget();
	}
}
