package com.yx.guma.api.http;

import com.yx.guma.api.remote.URLs;

/**
 * 门店、联系人等旧接口地址（返回 {result,msg,totalcount,errCode,datainfo}）
 */
public class ApiUrls {
	/** 门店列表 */
	public final static String MENDIAN_LIST = URLs.baseURL + "store/getlist";
	/** 门店促销活动 */
	public final static String STORE_PROMOTION_LIST = URLs.baseURL + "store/getpromotionlist";
	/** 用户默认联系人 */
	public final static String GET_CONTACT = URLs.baseURL + "user/contact/get";
	/** 提交回收订单 */
	public final static String COMMIT_ORDER = URLs.CREATE_ORDER;
	/** 品牌-》型号信息 */
	public final static String MODEL_INFO = URLs.GET_MODEL_INFO;
}
