/*
 * Properties filled in the constructor from the login reply and user profile: user id, nick,
 * picture, session id and login mobile, under Constants keys.
 */
package com.xs.gumaapp.global;

import com.xs.gumaapp.bean.UserInfo;
import com.xs.gumaapp.common.Constants;
import com.xs.gumaapp.common.ResponseMessageData;

import java.util.Properties;

/**
 * 登录成功后要保存的配置项
 */
public class LoginTask extends Properties {
	private static final long serialVersionUID = 1L;

	public LoginTask(AppContext appContext, String mobile, String passwd, ResponseMessageData<?> rmd, UserInfo userInfo) {
		put(Constants.USER_ID, value(userInfo.getUserid()));
		put(Constants.NICK, value(userInfo.getNick()));
		put(Constants.PICT, value(userInfo.getPict()));
		put(Constants.SESSIONID, value(rmd.getSessionid()));
		put(Constants.LOGIN_MOBILE, value(mobile));
	}

	private static String value(String s) {
		// Properties is a Hashtable, which rejects null values with NullPointerException, so
		// missing fields are stored as empty strings.
		return s == null ? "" : s;
	}
}
