/*
 * Sends a request through GumaApi and maps the reply to one of four PostResult callbacks. On
 * success Jackson reads the body into a ResponseData2, and errcode selects the callback: success
 * passes model and pagecount, the session code calls postSessionError, and any other code passes
 * errmsg. Parse failures and network failures both reach postError with AppExceptionHelper's
 * message.
 */
package com.yx.guma.api.remote;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.ResponseStatusUtil;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.JacksonMapper;

import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;

/**
 * 新接口（newBaseURL）请求：返回 {errcode,errmsg,pagecount,model}
 */
public class GumaHttpApi {

	/** 成功 */
	public static final String SUCCESS_CODE = ResponseStatusUtil.ERRCODE_0;
	/** 未登录或登录失效 */
	public static final String SESSION_ERROR_CODE = ResponseStatusUtil.ERRCODE_2;

	/**
	 * @param typeReference 整个返回体的类型，如 new TypeReference&lt;ResponseData2&lt;Brand&gt;&gt;(){}；为null时不解析model
	 */
	public static void requestData(final Context context, AppContext globalContext, String url,
			TreeMap<String, String> requestMap, final TypeReference typeReference, final PostResult postResult) {
		GumaApi.getRemoteData(globalContext, url, requestMap == null ? new TreeMap<String, String>() : requestMap,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						ResponseData2 res;
						try {
							// Without a typeReference, the body is read as ResponseData2<Object>,
							// so model holds Jackson's untyped maps and lists.
							res = JacksonMapper.getInstance().readValue(responseBody,
									typeReference != null ? typeReference : new TypeReference<ResponseData2<Object>>() {});
						} catch (Exception e) {
							postResult.postError(AppExceptionHelper.handleCustomExcption(context, statusCode, e));
							// Returning here keeps the errcode checks from running on a body that
							// failed to parse.
							return;
						}
						// equals is called on the constant, so a null errcode does not throw and
						// falls through to postBusinessError.
						if (SUCCESS_CODE.equals(res.errcode)) {
							postResult.postSuccess(res.model, res.pagecount);
						} else if (SESSION_ERROR_CODE.equals(res.errcode)) {
							postResult.postSessionError();
						} else {
							postResult.postBusinessError(res.errmsg);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						postResult.postError(AppExceptionHelper.handleCustomExcption(context, statusCode, error));
					}
				});
	}
}
