/*
 * Sends one blocking HTTP request with SyncHttpClient and parses the JSON reply into a
 * ResponseMessageData whose datainfo holds raw JSON text. SyncHttpClient runs the handler
 * callbacks on the calling thread, so the reply is in place once post or get returns. The getters
 * only read what request() filled in.
 */
package com.xs.gumaapp.net;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.global.AppException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;

/**
 * 同步请求服务端（调用方在子线程中使用）：以表单提交参数，应答为 {result,msg,datainfo}
 */
public class ApiClient {
	/** 请求方式：POST */
	public static final byte POST = 1;

	/**
	 * Body of a successful reply, written by onSuccess; null here means no successful reply has
	 * been seen.
	 */
	private String responseString;
	private ResponseMessageData<Object> responseData;

	public ApiClient request(Context context, byte method, String url, TreeMap<String, String> map) throws AppException {
		SyncHttpClient client = new SyncHttpClient();
		client.setTimeout(15000);
		RequestParams params = new RequestParams();
		for (Map.Entry<String, String> e : map.entrySet()) {
			params.put(e.getKey(), e.getValue());
		}
		// A one-element array lets the anonymous handler record the failure, which becomes the
		// cause of the network AppException thrown below.
		final Throwable[] failure = new Throwable[1];
		TextHttpResponseHandler handler = new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String body) {
				responseString = body;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String body, Throwable throwable) {
				// With no throwable, a cause such as "HTTP 500" is built from the status code.
				failure[0] = throwable != null ? throwable : new IOException("HTTP " + statusCode);
			}
		};
		// Any method value other than POST sends a GET with the same parameters.
		if (method == POST) {
			client.post(context, url, params, handler);
		} else {
			client.get(context, url, params, handler);
		}
		if (responseString == null) {
			throw AppException.network(new IOException(url, failure[0]));
		}
		try {
			JSONObject json = new JSONObject(responseString);
			responseData = new ResponseMessageData<Object>();
			responseData.setResult(json.optString("result"));
			responseData.setMsg(json.optString("msg"));
			Object datainfo = json.opt("datainfo");
			// A missing or JSON-null datainfo becomes an empty string; objects and arrays keep
			// their JSON text.
			responseData.setDatainfo(datainfo == null || datainfo == JSONObject.NULL ? "" : datainfo.toString());
			// The top-level sessionid is tried first, then the one inside datainfo when that is an
			// object. optString returns "" when a key is absent, so the stored id is never null.
			String sessionid = json.optString("sessionid");
			if (sessionid.length() == 0 && datainfo instanceof JSONObject) {
				sessionid = ((JSONObject) datainfo).optString("sessionid");
			}
			responseData.setSessionid(sessionid);
		} catch (JSONException e) {
			throw AppException.json(e);
		}
		return this;
	}

	/** 解析后的应答，datainfo 为原始JSON文本 */
	@SuppressWarnings("rawtypes")
	public ResponseMessageData getResponseData() {
		return responseData;
	}

	/** 应答原文 */
	public String getResponseString() {
		return responseString;
	}
}
