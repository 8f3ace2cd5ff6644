/*
 * Serializable bean for withdrawal data, with twelve string fields covering amounts, limits, a
 * remaining count, an authorization state and account details. UIHelper passes it as the
 * "userWithdraw" Intent extra to the balance roll-out and reset-deal-password screens. It must
 * therefore stay serializable, and every field value travels with it.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;

/**
 * 提现信息
 */
public class UserWithdrawModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All amounts here (cash, cashbalance, mincash, maxcash) are strings, so a range check such as
     * mincash <= amount <= maxcash needs parsing first. The caller must also handle null or
     * non-numeric text.
     */
    private String cash;
    private String cashbalance;
    private String mincash;
    private String maxcash;
    /**
     * remaincount is also text, not an int, so counting down or comparing it requires parsing.
     */
    private String remaincount;
    private String remark;
    private String authorstate;
    private String accid;
    private String state;
    private String cid;
    private String account;
    /**
     * password is a plain string field and is included whenever the object is serialized into an
     * Intent extra.
     */
    private String password;

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCashbalance() {
        return cashbalance;
    }

    public void setCashbalance(String cashbalance) {
        this.cashbalance = cashbalance;
    }

    public String getMincash() {
        return mincash;
    }

    public void setMincash(String mincash) {
        this.mincash = mincash;
    }

    public String getMaxcash() {
        return maxcash;
    }

    public void setMaxcash(String maxcash) {
        this.maxcash = maxcash;
    }

    public String getRemaincount() {
        return remaincount;
    }

    public void setRemaincount(String remaincount) {
        this.remaincount = remaincount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAuthorstate() {
        return authorstate;
    }

    public void setAuthorstate(String authorstate) {
        this.authorstate = authorstate;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
