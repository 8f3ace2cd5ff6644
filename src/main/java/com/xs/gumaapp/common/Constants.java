/*
 * Shared string constants: request parameter key names, a few fixed values sent under those keys,
 * and two mutable static settings.
 */
package com.xs.gumaapp.common;

public class Constants {

	/** 基本常量, 公共 **/
	public final static String CHARSET_UTF8 = "UTF-8";
	/**
	 * Not final, so any code can reassign it at runtime and every later reader sees the new value.
	 */
	public static String contact_number = "4000000000";
	public static boolean isShowToastMessageByDebug = true;
	
	/** HTTP, REQUEST,常用请求参数Key定义 **/
	public final static String PAGE_SIZE = "20";
	public final static String USER_ID = "userid";
	public final static String PICT = "pict";
	/** HTTP REQUEST公共的部分 **/
	public final static String PLATFORM = "platform";
	/**
	 * Fixed value paired with the PLATFORM key above.
	 */
	public final static String PLATFORM_MSG = "Android";
	public final static String IMEI_OR_MEID = "imei_or_meid";
	public final static String CHANNEID = "channelid";
	/**
	 * Fixed value paired with the CHANNEID key above.
	 */
	public final static String CHANNEID_MSG = "1001";
	public final static String VERSION = "version";
	public final static String USER_AGENT = "user_agent";
	public final static String SESSIONID = "sessionid";
	public final static String SOFTUDID = "softudid";
	/** 验证签名 **/
	public final static String CIPHERKEY = "cipherkey";
	public final static String CIPHERDATA = "cipherdata";
	/** 判断账号是否- 已经注册或静默登陆 **/
	public final static String RIL_PRODUCT_CODE = "ril_product_code";
	public final static String RIL_SERIALNUMBER = "ril_serialnumber";
	/** 账号登录(静默登陆) **/
	public final static String LOGIN_MOBILE = "login_mobile";
	public final static String LOGIN_PWD = "login_pwd";
	public final static String AUTO_CHECK_AUTH_MSG = "auto_check_auth_msg";
	/** 账号帐号 **/
	public final static String NICK = "nick";
	

	
	/** 新浪、微信等三方登录注册所需常量  **/
	public static final String UMENG_DESCRIPTOR = "com.umeng.share";
}
