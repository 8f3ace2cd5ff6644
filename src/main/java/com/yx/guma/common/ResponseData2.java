package com.yx.guma.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 服务器返回信息
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseData2<T> implements Serializable {


	/**
	 * Unlike ResponseData, model binds straight to T, and errmsg keeps its default text when
	 * absent.
	 */
	private static final long serialVersionUID = 4201770335691131721L;

	/**
	 * 错误码
	 */
	public String errcode;


	/**
	 * 错误返回信息
	 */
	public String errmsg = "程序运行错误";

	/**
	 *返回总条数
	 */
	public String pagecount;
	/**
	 *返回数据解析类对象
	 */
	public T model;

}
