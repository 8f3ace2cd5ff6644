/*
 * Generic wrapper for a server reply, holding a result code, message, payload and, for login
 * replies, a session id.
 */
package com.xs.gumaapp.common;

/**
 * 服务端应答：{result,msg,datainfo}
 */
public class ResponseMessageData<T> {
	private String result;
	private String msg;
	private T datainfo;
	/** 登录应答中的会话号 */
	private String sessionid;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getDatainfo() {
		return datainfo;
	}

	/**
	 * Unchecked cast: the payload is stored as T without any check, so a mismatched type only
	 * fails later, where a caller uses it as a concrete type.
	 */
	@SuppressWarnings("unchecked")
	public void setDatainfo(Object datainfo) {
		this.datainfo = (T) datainfo;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
