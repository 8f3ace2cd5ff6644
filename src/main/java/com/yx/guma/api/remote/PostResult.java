package com.yx.guma.api.remote;

/**
 * GumaHttpApi的请求回调（均在主线程执行）
 */
public interface PostResult<T> {

	/** 成功：model为返回的数据对象，args[0]为总条数pagecount */
	void postSuccess(T model, String... args);

	/** 未登录或登录失效 */
	void postSessionError();

	/** 网络、解析等错误 */
	void postError(String msg);

	/** 业务错误：服务器返回的errmsg */
	void postBusinessError(String msg);
}
