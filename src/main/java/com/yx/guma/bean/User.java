/*
 * Data holder for the signed-in user: ids, account, personal and contact details, and a session
 * id, all as strings.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 登录用户
 */
public class User extends BaseEntity {

	private String userid;// 用户id
	private String account;// 用户账号
	private String realname;// 用户姓名
	private String sex;// 性别
	/**
	 * Age is text, so parse it before any numeric use.
	 */
	private String age;// 年龄
	private String email;// 邮箱
	private String telphone;// 电话
	/**
	 * AppContext.getSessionIdInfo reads the "sessionid" entry of the sp_user preferences, not this
	 * field, so setting this alone does not change what it returns.
	 */
	private String sessionid;// 会话id

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
