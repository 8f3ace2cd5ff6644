/*
 * Result code strings from responses, each paired with a Chinese message, plus a static lookup
 * that turns a code into its message.
 */
package com.xs.gumaapp.common;

public class ResponseResult {
	/**
	 * "default" is not checked in getResultDataMsg, so it falls through to the generic fallback
	 * text rather than DEFAULT_ERR_MSG.
	 */
	public static final String DEFAULT_ERR = "default";
	public static final String DEFAULT_ERR_MSG = "程序运行错误";
	public static final String RESPONSE_SUCCESS = "ResponseSuccess";
	public static final String RESPONSE_SUCCESS_MSG = "操作成功";
	public static final String CONFIG_ERR = "ConfigErr";
	public static final String CONFIG_ERR_MSG = "配置错误";
	public static final String REGISTER_ERR = "RegisterErr";
	public static final String REGISTER_ERR_MSG = "注册错误";
	public static final String LOGIN_ERR = "LoginErr";
	public static final String LOGIN_ERR_MSG = "登录有关错误";
	public static final String PARAMS_ERR = "ParamsErr";
	public static final String PARAMS_ERR_MSG = "参数错误";
	public static final String PATH_ERR = "PathErr";
	public static final String PATH_ERR_MSG = "请求路径错误";
	public static final String SESSION_ERR = "SessionErr";
	public static final String SESSION_ERR_MSG = "请重新登录";
	public static final String SIGNATURE_ERR = "SignatureErr";
	public static final String SIGNATURE_ERR_MSG = "签名错误";
	public static final String UNKNOW_ERR = "UnknownErr";
	public static final String UNKNOW_ERR_MSG = "未知错误";

	/**
	 * Holds no state; every member is static.
	 */
	public ResponseResult() {
	}

	/** 结果码转为提示文字 **/
	public static String getResultDataMsg(String resultData) {
		String message = "";
		// equals is called on the argument, so null throws NullPointerException, and matching is
		// case-sensitive, so "responsesuccess" is not recognised.
		if(resultData.equals(RESPONSE_SUCCESS)) {
			message = RESPONSE_SUCCESS_MSG;
		} else if (resultData.equals(CONFIG_ERR)) {
			message = CONFIG_ERR_MSG;
		} else if (resultData.equals(REGISTER_ERR)) {
			message = REGISTER_ERR_MSG;
		} else if (resultData.equals(LOGIN_ERR)) {
			message = LOGIN_ERR_MSG;
		} else if (resultData.equals(PARAMS_ERR)) {
			message = PARAMS_ERR_MSG;
		} else if (resultData.equals(PATH_ERR)) {
			message = PATH_ERR_MSG;
		} else if (resultData.equals(SESSION_ERR)) {
			message = SESSION_ERR_MSG;
		} else if (resultData.equals(SIGNATURE_ERR)) {
			message = SIGNATURE_ERR_MSG;
		} else if (resultData.equals(UNKNOW_ERR)) {
			message = UNKNOW_ERR_MSG;
		} else {
			// Fallback for any unmatched code. It differs from UNKNOW_ERR_MSG: "Timeout" gives
			// "未知结果", while "UnknownErr" gives "未知错误".
			message = "未知结果";
		}
		return message;
	}
}
