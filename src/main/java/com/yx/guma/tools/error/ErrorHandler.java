/*
 * Thin entry points that pass a failed request's status code and error to
 * AppExceptionHelper.handleCustomExcption and return its string; handle and handleFailure behave
 * identically.
 */
package com.yx.guma.tools.error;

import android.content.Context;

import com.yx.guma.tools.exception.AppExceptionHelper;

/**
 * 网络请求失败的统一处理（提示并返回错误信息）
 */
public class ErrorHandler {

	public static String handle(Context context, int statusCode, Throwable error) {
		return AppExceptionHelper.handleCustomExcption(context, statusCode, error);
	}

	public static String handleFailure(Context context, int statusCode, Throwable error) {
		return handle(context, statusCode, error);
	}
}
