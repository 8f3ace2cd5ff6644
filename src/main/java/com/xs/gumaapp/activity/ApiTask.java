/*
 * Base for one-off API calls: subclasses build and send the request in call on a worker thread,
 * and the result comes back on the UI thread to onSuccess or onFailure.
 */
package com.xs.gumaapp.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.ResponseResult;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;

/**
 * 后台调用一个接口：成功交给 onSuccess，失败提示服务端的消息（网络异常时提示网络错误）
 */
public abstract class ApiTask extends AsyncTask<Void, Void, ResponseMessageData<?>> {
	protected final Context context;

	public ApiTask(Context context) {
		this.context = context;
	}

	/** 在后台线程调用接口 */
	protected abstract ResponseMessageData<?> call() throws AppException;

	protected abstract void onSuccess(ResponseMessageData<?> rmd);

	/** 失败（rmd 为 null 表示网络异常） */
	protected void onFailure(ResponseMessageData<?> rmd) {
		UIHelper.showToastMessage(context, rmd == null ? "网络异常，请稍后重试" : rmd.getMsg());
	}

	@Override
	protected ResponseMessageData<?> doInBackground(Void... params) {
		try {
			// Any exception, not just AppException, becomes a null result, which onFailure shows
			// as the network error message.
			return call();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseMessageData<?> rmd) {
		// Success means a non-null response whose result equals RESPONSE_SUCCESS; any other result
		// shows the server's message.
		if (rmd != null && ResponseResult.RESPONSE_SUCCESS.equals(rmd.getResult())) {
			onSuccess(rmd);
		} else {
			onFailure(rmd);
		}
	}
}
