package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class NewOrder extends BaseEntity {

	/**
	 * Public and equal to the value in OrderItem. Keep it fixed so serialized NewOrder objects
	 * still load.
	 */
	public static final long serialVersionUID = 302803475225626225L;

	public String actualprice;// "协商价格",
	/**
	 * Phone and address share one string joined by "|". Split on it to read either part.
	 */
	public String addressinfo; // "收货人电话|收货人地址",

	public String amount; // "应付金额"

	public String area;  // "地区"
	public String attrid;  // "属性id"
	public String cancelmemo; // "取消备注"
	public String colour;  // "颜色"
	public String contacname; // "收货人"
	public String contacphone; // "收货电话"
	public String couponname; // "使用优惠劵名字"
	public String couponprice; // "抵用优惠价格"
	public String createtime; // "创建时间"
	public String deductionprice; // "卡券抵用总额"
	public String deliveryname;  //""快递公司"
	public String deliveryno; // "快递单号"
	public String deliveryurl; // "快递查询地址"
	public String finishtime; // ""
	/**
	 * Must stay null when a new order is created.
	 */
	public String fundid; // "",新建订单必须传null

	public String integralprice;//积分抵用金额
	/**
	 * An int where 1 means paid and 0 unpaid, so an unset field reads as unpaid.
	 */
	public int ispay;  //订单是否支付成功*1成功 0尚未支付
	public String logourl; // "品牌logo"
	public String payway; // "支付方式"
	public String newstatusstr;  //"问候字符"
	public String newstatus; // "新的状态"
	public String ram; // "内存"
	public String recyclestatus; // "回收状态 1未回收"
	public String recyclestatusstr;  // "回收状态字符"
	public String refundstatus; // "退货状态"
	public String refundstatusstr;  // "退货状态字符"

	public String refundtype;  // "退货类型"
	public String remark; // "留言"
	public String status;  // "订单状态"
	public String statusstr; // "状态字符"
	public String supplierid; // "供应商ID"
	public String suppliername; // "供应商名字"
	public String ver; // "版本"
	public String orderid; // 订单id
	public String productid; // "订单商品id",
	public String price; // "订单总金额"
	public String productimg; // "新机版图片"
	public String productname; // "新机型"
	public String sevendaysreturntime; // 七天无理由
	public int oldtonewordercancel; // 0 可取消1,2不可恢复取消 3 可恢复

}
