/*
 * Turns a failed request or program error into a toast and a message string for the caller. Status
 * 0 means no HTTP response, so the throwable's text is matched against exception class names;
 * other status codes map to fixed resource strings. The two wrappers route HTTP failure callbacks
 * and AppException into one handler, with AppException always taking the status-0 path.
 */
package com.yx.guma.tools.exception;

import android.content.Context;

import com.xs.gumaapp.activity.R;
import com.yx.guma.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

public class AppExceptionHelper {
	/**
	 * Branches are tested in order and the first substring match wins. A ConnectException whose
	 * text holds "failed to connect" gets connection_error, not error_network_connect.
	 */
	public static String handleCustomExcption(Context context,int statuscode,Throwable error){
		try{
		   // A null error throws here; the catch below turns that into the "unkown error" return.
		   error.printStackTrace();
	       if(statuscode == 0){
	    	  String content = error.toString();
	    	  if(content.contains("failed to connect")){
	    		  ToastUtil.showToastMessage(context, R.string.connection_error);
	    		  return context.getResources().getString(R.string.connection_error);
	    	  }
	    	  else if(content.contains("UnknownHostException") || content.contains("ConnectException")  ){
	    		  ToastUtil.showToastMessage(context, R.string.error_network_connect);
	    		   return context.getResources().getString(R.string.error_network_connect);
	    	  }else if(content.contains("ClientProtocolException")){
	    		  ToastUtil.showToastMessage(context, R.string.error_http_protocol);
	    		   return context.getResources().getString(R.string.error_http_protocol);
	    	  }else if(content.contains("ConnectTimeoutException")){
	    		  ToastUtil.showToastMessage(context, R.string.error_scoket_connect);
	    		   return context.getResources().getString(R.string.error_scoket_connect);
	    	  }else if(content.contains("SocketTimeoutException")){
	    		  ToastUtil.showToastMessage(context, R.string.error_socket_socket);
	    		   return context.getResources().getString(R.string.error_socket_socket);
	    	  }else if(content.contains("JSONException")){
	    		  ToastUtil.showToastMessage(context, R.string.error_json_parser);
	    		   return context.getResources().getString(R.string.error_json_parser);
	    	  }else if(content.contains("NullPointerException")){
	    		  ToastUtil.showToastMessage(context, R.string.error_null);
	    		   return context.getResources().getString(R.string.error_null);
	    	  }else if(content.contains("IOException")){
	    		  ToastUtil.showToastMessage(context, R.string.error_io);
	    		   return context.getResources().getString(R.string.error_io);
	    	  }else{
	    		  // Unmatched text is shown raw in the toast, but control falls through to return
	    		  // "unkown error".
	    		  ToastUtil.showToastMessage(context, content);
	    	  }
	    	}else if(statuscode == 500){
	    	  ToastUtil.showToastMessage(context, R.string.service_exception);
	    	  return context.getResources().getString(R.string.service_exception);
	    	}else if(statuscode == 200){
	    	  ToastUtil.showToastMessage(context, "程序异常："+error.getMessage());
	    	  return "程序异常："+error.getMessage();
	    	}else if(statuscode == 404){
	    	  return context.getResources().getString(R.string.source_not_fund);
	    	}else if(statuscode == 401){
	    	  ToastUtil.showToastMessage(context, R.string.error_unauthorized);
	    	  return context.getResources().getString(R.string.error_unauthorized);
	    	}else{
	    	  // Any other status formats the code into the toast, for example 403 into
	    	  // error_http_state, then returns "unkown error".
	    	  ToastUtil.showToastMessage(context, context.getString(R.string.error_http_state,statuscode));
	    	}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached by unmatched status-0 text, unlisted status codes, and any exception thrown
		// above.
		return "unkown error";
	}
		
	/**
	 * http请求失败（loopj onFailure）
	 */
	public static String handleHttpExcption(Context context, int statuscode, Header[] headers, byte[] responseBody, Throwable error) {
		// Headers and response body are ignored; only the status code and throwable decide the
		// message.
		return handleCustomExcption(context, statuscode, error);
	}

	/**
	 * 程序异常（如返回数据解析失败）
	 */
	public static String handleAppExcption(Context context, AppException e) {
		// Status 0 forces the class-name matching, so the exception's toString text decides the
		// message.
		return handleCustomExcption(context, 0, e);
	}
}
