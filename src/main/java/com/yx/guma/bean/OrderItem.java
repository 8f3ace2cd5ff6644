package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/** 用户订单列表 */
public class OrderItem  extends BaseEntity {
	/**
	 * Same value as NewOrder and OrderMain. Keep it fixed so serialized items still load.
	 */
	public static final long serialVersionUID = 302803475225626225L;

	public String address;// './r\n'
	public String area; // 地区
	public String cancelmemo; // '取消备注'
	public String changprice; // 改价
	public String checkprice; // 报价，底价
	public String colour; //'灰'
	public String contactname; //：'联系人'
	public String contactphone; // 联系电话
	public String couponname; //使用优惠劵名字
	public String couponprice; //'20' ，优惠金额

	/**
	 * createtime orders the entries, while createtimestr is only the display form.
	 */
	public String createtime; //入口排序时间
	public String createtimestr; // '2016-07-07 09:00' 前台显示创建时间



	public String fundid; //'' 支付编号（新建订单为空'

	public String ischeckreport; // 0 //0:无外观 1:有外观
	public String iszhimacredit; //0 0无芝麻信用1有芝麻信用
	public String mailname; // '顺丰快递'
	public String  mailno; // '12312'
	public String modelimg; // '1'  modal名字
	public String modelname; // '安卓系统移动定制版' modal名字
	public String newstatus;
	public String newstatusstr; //’待付款‘

	public String orderid;  //订单的id
	public String ordertype; //'1' //1：回收单 2:新机订单
	public String ordertypestr; //'回收单'
	public String productname;
	public String price; //预约价格单价，成交价，已支付
	public String productimg; //  产品图片
	public String productprice; //市场最低价

	/**
	 * State codes 0 to 17 are strings, so compare them as text, not by numeric range.
	 */
	public String state; //'15' //0-可预约 1-待检测 2-待支付 3降级支付 4-取消未支付 5-取消已支付 6-交易完成 7-异常关闭 8-后台统一关闭 9-用户统一关闭 10-质检异常 11-已检测 12-待发货 13-第三方平台查看待检 14有快递 15 已到货 16未上门 17上门
	public String statestr; //'待检测'
	public String times;//“2”
	public String ver; // '标准版'

	public String processstatus; // 业务是否可以撤销：1是,0否
	public String processstatusstr; // 业务是否可以撤销文字，如：预约成功，预约失败
	public String remark; // 用户留言

	public String settleinfo; //结算信息

	public String recyclestatusstr; //回收状态文字描述
	public String recyclestatus; //回收状态数字描述

	/**
	 * Starts false, and it is the only field here with a default value.
	 */
	public boolean hasBigTimeSplit = false;


}
