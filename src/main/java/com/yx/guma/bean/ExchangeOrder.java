/*
 * Order record for a trade-in exchange. It joins the old device (picture, name, price) with the
 * new product (name, quote, pictures, parameters) and adds order state, delivery and evaluation
 * data. Every field is private behind a plain getter and setter. Setters keep the caller's object
 * or list as given, and getters return that same reference, so a change made on either side is
 * shared. Status values and flags are strings, so checks compare against text.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

/**
 * 以旧换新 旧新订单
 */
public class ExchangeOrder extends BaseEntity {

	private static final long serialVersionUID = -2140608011159876932L;
	
	private List<ExchangeProductComment> comment;//评论列表
	/**
	 * Kept as text, so a check for evaluated compares with "1", not with a number.
	 */
	private String hasevaluation;//是否评论0未评论1已评论
	private String memo;// 描述信息
	private String closeMemo;// 取消备注信息
	private String orderid;// 订单id
	private String productid;//产品Id
	private String payprot;//支付台内
	private String createtime;// 创建时间
	private String modelpict;// 旧机图片
	private String modelname;// 旧机名称
	/**
	 * payprice is the settled amount and is separate from price (old device) and reprice (new
	 * model quote); this class does no arithmetic among them.
	 */
	private String payprice;// 结算金额
	/**
	 * Status is a string code; the values named in the comment are 2 for paying the user and 30
	 * for cancelled unpaid.
	 */
	private String status;// 状态  2向你支付;30:取消未支付
	private String productpic;// 新机图片
	/**
	 * There are two image lists, paged images and image-text images. Each stays null until its
	 * setter is called.
	 */
	private List<ExchangeProductImages> productpagerimages;// 产品分页图片
	private List<ExchangeProductImages> producttuwenimages;// 产品图文图片
    private List<ExchangeProductParam> parameters; //产品详情参数列表
	private String mailno;//快递单号
	
	private String price;//旧机价格
	private String remodelname;//新机型名称
	private String reprice;//新机型报价

	/**
	 * Returns the stored list itself, which is null until setComment is called.
	 */
	public List<ExchangeProductComment> getComment() {
		return comment;
	}

	public void setComment(List<ExchangeProductComment> comment) {
		this.comment = comment;
	}

	public String getHasevaluation() {
		return hasevaluation;
	}

	public void setHasevaluation(String hasevaluation) {
		this.hasevaluation = hasevaluation;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCloseMemo() {
		return closeMemo;
	}

	public void setCloseMemo(String closeMemo) {
		this.closeMemo = closeMemo;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getPayprot() {
		return payprot;
	}

	public void setPayprot(String payprot) {
		this.payprot = payprot;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getModelpict() {
		return modelpict;
	}

	public void setModelpict(String modelpict) {
		this.modelpict = modelpict;
	}

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	public String getPayprice() {
		return payprice;
	}

	public void setPayprice(String payprice) {
		this.payprice = payprice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProductpic() {
		return productpic;
	}

	public void setProductpic(String productpic) {
		this.productpic = productpic;
	}

	public List<ExchangeProductImages> getProductpagerimages() {
		return productpagerimages;
	}

	public void setProductpagerimages(List<ExchangeProductImages> productpagerimages) {
		this.productpagerimages = productpagerimages;
	}

	public List<ExchangeProductImages> getProducttuwenimages() {
		return producttuwenimages;
	}

	public void setProducttuwenimages(List<ExchangeProductImages> producttuwenimages) {
		this.producttuwenimages = producttuwenimages;
	}

	public List<ExchangeProductParam> getParameters() {
		return parameters;
	}

	public void setParameters(List<ExchangeProductParam> parameters) {
		this.parameters = parameters;
	}

	public String getMailno() {
		return mailno;
	}

	public void setMailno(String mailno) {
		this.mailno = mailno;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemodelname() {
		return remodelname;
	}

	public void setRemodelname(String remodelname) {
		this.remodelname = remodelname;
	}

	public String getReprice() {
		return reprice;
	}

	public void setReprice(String reprice) {
		this.reprice = reprice;
	}
}
