/*
 * Wraps the older request path. request sends a URL and parameters through GumaApi with the
 * caller's handler, and the parse methods turn reply bytes into ResponseData. Mendian and
 * promotion lists are parsed by GumaApi, while the contact reply is parsed here.
 */
package com.yx.guma.api.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.bean.Mendian;
import com.yx.guma.bean.MendianPromotion;
import com.yx.guma.bean.PayMethodAndContact;
import com.yx.guma.common.ResponseData;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.JSONUtils;
import com.yx.guma.utils.JacksonMapper;

import org.json.JSONObject;

import java.util.List;
import java.util.TreeMap;

/**
 * 旧接口请求与解析
 */
public class ApiClient {

	public static void request(AppContext appContext, String url, TreeMap<String, String> requestMap,
			AsyncHttpResponseHandler handler) {
		// A null map is replaced by an empty TreeMap, so callers may pass null.
		GumaApi.getRemoteData(appContext, url, requestMap == null ? new TreeMap<String, String>() : requestMap, handler);
	}

	public static ResponseData<List<Mendian>> parseMendianList(AppContext appContext, byte[] bytes) {
		return GumaApi.disposeMendianList(appContext, bytes);
	}

	public static ResponseData<List<MendianPromotion>> parseMendianPromotions(AppContext appContext, byte[] bytes) {
		return GumaApi.disposeMendianPromotionList(appContext, bytes);
	}

	/** 默认联系人：datainfo为对象 */
	public static ResponseData<PayMethodAndContact> parseContactResponse(AppContext appContext, byte[] bytes) {
		ResponseData<PayMethodAndContact> res = new ResponseData<PayMethodAndContact>();
		try {
			JSONObject obj = JSONUtils.getJsonObject(bytes);
			// getString throws when "result" is missing, which sends the whole parse to the catch.
			// msg and totalcount use opt reads and may be empty.
			res.setResult(obj.getString("result"));
			res.setMsg(obj.optString("msg"));
			res.setTotalcount(obj.optString("totalcount"));
			Object data = obj.opt("datainfo");
			// datainfo is mapped only when it is a JSON object. An array, a string or a missing
			// key leaves it unset.
			if (data instanceof JSONObject) {
				res.setDatainfo(JacksonMapper.getInstance().readValue(data.toString(), PayMethodAndContact.class));
			}
		} catch (Exception e) {
			// Any failure goes to the exception handler with status 0. The method still returns
			// res with whatever fields were set before the error.
			AppExceptionHelper.handleCustomExcption(appContext, 0, e);
		}
		return res;
	}
}
