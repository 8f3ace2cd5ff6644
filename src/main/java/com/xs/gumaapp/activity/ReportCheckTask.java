/*
 * Runs the phone model lookup for HardwareAutoCheckReportActivity in the background. It calls
 * getPhoneInfo with this device's brand, model and IMEI, and if no model with a brand id comes
 * back, it searches the phone list by brand instead. Results land in the activity's modelData and
 * mobiles fields.
 */
package com.xs.gumaapp.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.ModelBasicData;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 按本机品牌、型号、串号查询机型资料；查不到时按品牌搜索候选机型
 */
class ReportCheckTask extends AsyncTask<Void, Void, Void> {
	private final HardwareAutoCheckReportActivity activity;

	ReportCheckTask(HardwareAutoCheckReportActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Void doInBackground(Void... params) {
		// Reset first so that a failure anywhere below leaves an empty candidate list rather than
		// a stale one.
		activity.mobiles = new ArrayList<Mobile>();
		try {
			TreeMap<String, String> map = new TreeMap<String, String>();
			map.put("brandname", Build.BRAND);
			map.put("modelname", Build.MODEL);
			try {
				map.put("imei", activity.appContext.getImei((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE), Build.BRAND));
			} catch (RuntimeException e) {
				map.put("imei", "");
			}
			ResponseMessageData<?> rmd = activity.appContext.getPhoneInfo(map);
			if (ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult()) && rmd.getDatainfo() instanceof ModelBasicData) {
				activity.modelData = (ModelBasicData) rmd.getDatainfo();
			}
			// The brand search runs when modelData is missing or has a null or empty brand id.
			if (activity.modelData == null || activity.modelData.getBrandid() == null || activity.modelData.getBrandid().equals("")) {
				TreeMap<String, String> search = new TreeMap<String, String>();
				search.put("keyword", Build.BRAND);
				ResponseMessageData<?> list = activity.appContext.searchPhoneList(search);
				if (list.getDatainfo() instanceof List) {
					activity.mobiles = (List<Mobile>) list.getDatainfo();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs after success and after a caught exception alike, so the loading layout is hidden
		// in both cases and the lookup is flagged finished.
		activity.lookupFinished = true;
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
