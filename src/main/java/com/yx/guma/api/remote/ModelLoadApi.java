/*
 * Asks the server which phone models match this device's Build.BRAND and Build.MODEL, then reports
 * to a ModelLoadInterface. A failed request, or a result other than success, calls
 * loadModelFailRecycle. Exactly one match is copied into AppContext.phoneMobie before
 * loadModelSuccessSingle, and zero or several matches go to loadModelSuccessMore with the list and
 * its size.
 */
package com.yx.guma.api.remote;

import android.app.Activity;
import android.os.Build;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yx.guma.bean.AllModelInfo;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.common.ResponseData;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.ResponseStatusUtil;
import com.yx.guma.tools.exception.AppExceptionHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;

/**
 * 按本机品牌、型号识别机型
 */
public class ModelLoadApi {

	public interface ModelLoadInterface {
		/** 唯一匹配 */
		void loadModelSuccessSingle(BasicPhoneInfo basicPhoneInfo);

		/** 无匹配（size为0）或多个候选 */
		void loadModelSuccessMore(int size, List<BasicPhoneInfo> list);

		/**
		 * Receives the server's msg when the result is not success, or the exception handler's
		 * text when the request fails.
		 */
		void loadModelFailRecycle(String errMsg);
	}

	public void fetchModel(final Activity activity, final ModelLoadInterface callback) {
		// The activity's Application is cast to AppContext, which the parse call and GumaApi both
		// take.
		final AppContext appContext = (AppContext) activity.getApplication();
		TreeMap<String, String> requestMap = new TreeMap<String, String>();
		requestMap.put("brandcode", Build.BRAND);
		requestMap.put("modelcode", Build.MODEL);
		GumaApi.getRemoteData(appContext, URLs.GET_MODEL_INFO, requestMap, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ResponseData<List<BasicPhoneInfo>> res = GumaApi.disposeModelInfo(appContext, responseBody);
				if (!ResponseStatusUtil.RESPONSE_SUCCESS.equals(res.getResult())) {
					callback.loadModelFailRecycle(res.getMsg());
					return;
				}
				// A null datainfo becomes an empty list, so it reaches loadModelSuccessMore with
				// size 0 rather than throwing.
				List<BasicPhoneInfo> list = res.getDatainfo() == null ? new ArrayList<BasicPhoneInfo>() : res.getDatainfo();
				if (list.size() == 1) {
					// The single match is this device's model: kept in AppContext.phoneMobie, where
					// the recycle home shows its name and average price when it is opened again.
					AllModelInfo model = list.get(0).getAllModelInfo();
					AppContext.phoneMobie.setBrandid(model.getBrandid());
					AppContext.phoneMobie.setModelid(model.getModelid());
					AppContext.phoneMobie.setModelname(model.getModelname());
					AppContext.phoneMobie.setModellogo(model.getModelimg());
					// The price comes from a second parse of the raw reply bytes rather than from
					// the parsed list.
					AppContext.phoneMobie.setMaxprice(price(responseBody));
					callback.loadModelSuccessSingle(list.get(0));
				} else {
					callback.loadModelSuccessMore(list.size(), list);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				callback.loadModelFailRecycle(AppExceptionHelper.handleCustomExcption(activity, statusCode, error));
			}
		});
	}

	/** The recycle price of the single model in the reply (datainfo[0].price). */
	private static String price(byte[] responseBody) {
		try {
			// optString gives "" when price is absent. Bad bytes, a missing array or an empty
			// array throw, are caught, and also give "".
			return new JSONObject(new String(responseBody, "UTF-8")).getJSONArray("datainfo").getJSONObject(0).optString("price");
		} catch (Exception e) {
			return "";
		}
	}
}
