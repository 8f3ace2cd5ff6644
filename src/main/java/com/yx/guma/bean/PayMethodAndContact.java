/*
 * Holds a user's payout account details and a contact address together in one mutable object, with
 * a plain getter and setter per field and no other logic. The account fields (channel, type, payee
 * names, account and card numbers) and the address fields (contact, phones, free-text address,
 * region codes, default flag, ID card number) are independent. Nothing here links them or checks
 * that a given channel has its matching fields filled. Every field starts as null and is returned
 * exactly as last set.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseBean;

public class PayMethodAndContact extends BaseBean {

    /**
     * Fixed serialVersionUID so a serialized instance still matches this class after unrelated
     * edits; changing the value makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -7639771057757152883L;
    /**
     * Stored as free text; no field is required or validated here, so callers decide which of the
     * payment fields apply for a given channel or account type.
     */
    private String accountchannel;// 账户渠道
    private String zhifubaorealname;// 支付宝真实姓名
    private String zhifubaoaccount;// 支付宝账号
    private String bankname;// 银行
    private String bankaccountrealname;// 银行卡账号实名
    private String bankaccountcardno;// 银行卡号
    private String accounttype;// 账户类型
    private String realname;//真实姓名
    private String phone;// 手机号码
    private String contacts;//联系人
    private String provincialarea;//所在地区
    private String contactmobile;//联系电话
    private String fulladdress;//详细地址
    /**
     * Record identifier kept as a String; no numeric format is assumed or checked.
     */
    private String id;
    /**
     * The three region codes are separate Strings, and nothing keeps them consistent with each
     * other or with provincialarea, so each code is kept exactly as given.
     */
    private String provincecode;  //省code
    private String citycode;    //市code
    private String countycode;// 县code
    /**
     * A String rather than a boolean, so whatever text the caller supplies is stored; the meaning
     * of its values is decided outside this class.
     */
    private String isdefault;//是否为默认地址
    private String areaename;//下单地址所属省市英文字符串标识
    private String       areaecode;//下单地址所属省市code
    private String           idcard;//身份证号

    /**
     * Accessors do no trimming, copying or null checks; a setter given null clears the field and
     * the matching getter then returns null.
     */
    public String getAccountchannel() {
        return accountchannel;
    }

    public void setAccountchannel(String accountchannel) {
        this.accountchannel = accountchannel;
    }

    public String getZhifubaorealname() {
        return zhifubaorealname;
    }

    public void setZhifubaorealname(String zhifubaorealname) {
        this.zhifubaorealname = zhifubaorealname;
    }

    public String getZhifubaoaccount() {
        return zhifubaoaccount;
    }

    public void setZhifubaoaccount(String zhifubaoaccount) {
        this.zhifubaoaccount = zhifubaoaccount;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankaccountrealname() {
        return bankaccountrealname;
    }

    public void setBankaccountrealname(String bankaccountrealname) {
        this.bankaccountrealname = bankaccountrealname;
    }

    public String getBankaccountcardno() {
        return bankaccountcardno;
    }

    public void setBankaccountcardno(String bankaccountcardno) {
        this.bankaccountcardno = bankaccountcardno;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getProvincialarea() {
        return provincialarea;
    }

    public void setProvincialarea(String provincialarea) {
        this.provincialarea = provincialarea;
    }

    public String getContactmobile() {
        return contactmobile;
    }

    public void setContactmobile(String contactmobile) {
        this.contactmobile = contactmobile;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    public void setFulladdress(String fulladdress) {
        this.fulladdress = fulladdress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCountycode() {
        return countycode;
    }

    public void setCountycode(String countycode) {
        this.countycode = countycode;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getAreaename() {
        return areaename;
    }

    public void setAreaename(String areaename) {
        this.areaename = areaename;
    }

    public String getAreaecode() {
        return areaecode;
    }

    public void setAreaecode(String areaecode) {
        this.areaecode = areaecode;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
