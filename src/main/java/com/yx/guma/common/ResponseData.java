/*
 * Holds one server reply: result, msg, totalcount, sessionid, errCode and datainfo, with unknown
 * JSON fields ignored. datainfo is whatever Jackson bound for T, and the two converters write it
 * back to JSON text and read it again, either as an ArrayList of a given class or as one object of
 * a given class. Each converter stores its result in its own field and returns that field. result
 * and msg start with preset values, so a reply that lacks them still carries text.
 */
package com.yx.guma.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JavaType;
import com.yx.guma.utils.JacksonMapper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务器返回信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseData<T> implements Serializable {


	private static final long serialVersionUID = 4201770335691131721L;

	/**
	 * 返回结果
	 */
	private String result = "default";

	/**
	 * 错误返回信息
	 */
	private String msg = "程序运行错误";

	/**
	 *返回总条数
	 */
	private String totalcount;
	/**
	 * 会话标识
	 */
	private String sessionid;
	/**
	 *返回数据解析类对象
	 */
	private T datainfo;


	/**
	 * 错误码
	 */
	private String errCode;
	//返回的array
	private T dataArray;
	//返回的object
	private T dataObject;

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

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public T getDatainfo() {
		return datainfo;
	}

	public void setDatainfo(T datainfo) {
		this.datainfo = datainfo;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	/**
	 * If datainfo is null or its JSON does not start with "[", dataArray is left unchanged and its
	 * earlier value is returned, which is null on first use.
	 */
	public T getDataArray(Class<?> classT) {
		if(getDatainfo()!=null){
			try {
				String dataStr=JacksonMapper.getInstance().writeValueAsString(getDatainfo());
				if(dataStr.startsWith("["))
				{
					// The parametric type makes Jackson build each element as classT instead of a
					// generic map.
					JavaType beanType = JacksonMapper.getInstance().getTypeFactory().constructParametricType(ArrayList.class,classT);

					dataArray = JacksonMapper.getInstance().readValue(dataStr, beanType);
				}
			} catch (Exception e) {
				// Failures are logged and the stored value is cleared, so the caller gets null.
				e.printStackTrace();
				dataArray = null;
			}
		}
		return dataArray;
	}

	/**
	 * Works like getDataArray but only for JSON starting with "{". A failure here leaves
	 * dataObject as it was rather than setting it to null.
	 */
	public T getDataObject(Class<T> classT) {
		if(getDatainfo()!=null){
			try {
				String dataStr=JacksonMapper.getInstance().writeValueAsString(getDatainfo());
				if(dataStr.startsWith("{"))
				{
					dataObject= JacksonMapper.getInstance().readValue(dataStr, classT);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dataObject;
	}
}
