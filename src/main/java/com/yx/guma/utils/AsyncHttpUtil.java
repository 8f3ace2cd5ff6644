/*
 * Routes the app's HTTP calls through one shared static AsyncHttpClient; each overload forwards
 * its URL, optional RequestParams and response handler unchanged, and the handler type decides how
 * the reply is parsed.
 */
package com.yx.guma.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class AsyncHttpUtil {
	
	private static AsyncHttpClient httpclient = new AsyncHttpClient();
	
	static{
		// Runs once when the class loads, so the retry count of 1 and the 10000 ms value apply to
		// every request sent through this client.
		httpclient.setMaxRetriesAndTimeout(1, 10000);
	}

	public static void get(String urlString, AsyncHttpResponseHandler res) {
		httpclient.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {
		httpclient.get(urlString, params, res);
	}

	public static void get(String urlString, JsonHttpResponseHandler res) {
		httpclient.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params,
			JsonHttpResponseHandler res) {
		httpclient.get(urlString, params, res);
	}
	
	public static void get(String uString, BinaryHttpResponseHandler bHandler)
	{
		httpclient.get(uString, bHandler);
	}
	
	public static void post(String uString, RequestParams params,
			JsonHttpResponseHandler bHandler)
	{
		httpclient.post(uString, params, bHandler);
	}

	public static void post(String uString, RequestParams params,
                            AsyncHttpResponseHandler res)
	{
		// addHeader stores the header on the shared client, so after the first call here later
		// requests from the other overloads carry it too.
		httpclient.addHeader("Referer","https://m.shop.example/");
		httpclient.post(uString, params, res);
	}
	/**
	 * 返回client对象
	 * 
	 * @return
	 */
	public static AsyncHttpClient getClient() {
		// Returns the shared instance itself, so settings a caller changes affect all other
		// callers.
		return httpclient;
	}

}
