/*
 * Data holder for one order in the user's order list. It combines the phone details, order state,
 * price, trade method, contact and address, remarks, payout account and order type. All scalar
 * fields are strings as received, so state and type checks compare text. Trade-in orders can carry
 * an attached exchange order. paramMap holds the parameters as name and value pairs alongside the
 * one-line param text. Nothing here keeps param and paramMap in step, so code that reads both must
 * fill both.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrder extends BaseEntity {

	private String orderid;// 订单id
	private String checkid;// 检测id
	private String israting;// 是否已评价
	private String name;// 机型名称
	private String pict;// 机型图片
	/**
	 * The state is a code string; what each value means is defined outside this class.
	 */
	private String state;// 订单状态
	private String price;// 价格
	private String createtime;// 创建时间
	private String param;// 机型参数（拼成一行的文字）
	private String method;// 交易方式
	private String contacts;// 联系人
	private String contactmobile;// 联系电话
	/**
	 * Province, city and district are joined into one string; the street address is kept
	 * separately in fulladdress.
	 */
	private String provincialarea;// 省市区
	private String fulladdress;// 详细地址
	private String remark;// 备注
	private String cancelremark;// 取消备注
	private String closeremark;// 关闭备注
	private String account;// 收款账号
	private String accounttype;// 收款方式
	private String ordertype;// 订单类型 2以旧换新
	/**
	 * Null unless set, which includes every order of another type.
	 */
	private ExchangeOrder exchangeOrder;// 兑换订单
	/**
	 * Starts as an empty HashMap, so getParamMap returns null only after setParamMap(null). The
	 * setter replaces the map outright rather than copying entries into it.
	 */
	private Map<String, String> paramMap = new HashMap<String, String>();// 参数名与参数值

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getCheckid() {
		return checkid;
	}

	public void setCheckid(String checkid) {
		this.checkid = checkid;
	}

	public String getIsrating() {
		return israting;
	}

	public void setIsrating(String israting) {
		this.israting = israting;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPict() {
		return pict;
	}

	public void setPict(String pict) {
		this.pict = pict;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getContactmobile() {
		return contactmobile;
	}

	public void setContactmobile(String contactmobile) {
		this.contactmobile = contactmobile;
	}

	public String getProvincialarea() {
		return provincialarea;
	}

	public void setProvincialarea(String provincialarea) {
		this.provincialarea = provincialarea;
	}

	public String getFulladdress() {
		return fulladdress;
	}

	public void setFulladdress(String fulladdress) {
		this.fulladdress = fulladdress;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCancelremark() {
		return cancelremark;
	}

	public void setCancelremark(String cancelremark) {
		this.cancelremark = cancelremark;
	}

	public String getCloseremark() {
		return closeremark;
	}

	public void setCloseremark(String closeremark) {
		this.closeremark = closeremark;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccounttype() {
		return accounttype;
	}

	public void setAccounttype(String accounttype) {
		this.accounttype = accounttype;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public ExchangeOrder getExchangeOrder() {
		return exchangeOrder;
	}

	public void setExchangeOrder(ExchangeOrder exchangeOrder) {
		this.exchangeOrder = exchangeOrder;
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}

	public void setParamMap(Map<String, String> paramMap) {
		this.paramMap = paramMap;
	}
}
