/*
 * Holds the server's response status codes with their Chinese messages, and translates a status
 * string into its message.
 */
package com.yx.guma.tools;

public class ResponseStatusUtil {
	/**
	 * Numeric error codes kept as strings, so they are compared with equals rather than ==.
	 */
	public static final String ERRCODE_0 = "0";
	public static final String ERRCODE_1 = "-1";
	public static final String ERRCODE_2 = "-2";
	public static final String ERRCODE_3 = "-3";
	public static final String ERRCODE_4 = "-4";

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
	public static final String SESSION_ERR_MSG = "未登录或登录失效";
	
	public static final String SIGNATURE_ERR = "SignatureErr";
	public static final String SIGNATURE_ERR_MSG = "签名错误";
	
	public static final String UNKNOW_ERR = "UnknownErr";
	public static final String UNKNOW_ERR_MSG = "未知错误";
	
	/**
	 * getResultDataMsg has no branch for "default", so that value falls to the else branch and
	 * returns the generic unknown-result text, not DEFAULT_ERR_MSG.
	 */
	public static final String DEFAULT_ERR = "default";
	public static final String DEFAULT_ERR_MSG = "程序运行错误";
	
	/**
	 * resultData must be non-null, because equals is called on it. Matching is exact and
	 * case-sensitive, so "responsesuccess" gets the fallback text.
	 */
	public static String getResultDataMsg(String resultData) {
		String result = "";
		if (resultData.equals(RESPONSE_SUCCESS)) {
			result = RESPONSE_SUCCESS_MSG;
		} else if (resultData.equals(CONFIG_ERR)) {
			result = CONFIG_ERR_MSG;
		} else if (resultData.equals(REGISTER_ERR)) {
			result = REGISTER_ERR_MSG;
		} else if (resultData.equals(LOGIN_ERR)) {
			result = LOGIN_ERR_MSG;
		} else if (resultData.equals(PARAMS_ERR)) {
			result = PARAMS_ERR_MSG;
		} else if (resultData.equals(PATH_ERR)) {
			result = PATH_ERR_MSG;
		} else if (resultData.equals(SESSION_ERR)) {
			result = SESSION_ERR_MSG;
		} else if (resultData.equals(SIGNATURE_ERR)) {
			result = SIGNATURE_ERR_MSG;
		} else if (resultData.equals(UNKNOW_ERR)) {
			result = UNKNOW_ERR_MSG;
		} else {
			// Covers any string not listed above, including the empty string.
			result = "未知结果";
		}
		return result;
	}
}
