/*
 * Serializable bean for user profile data: seven strings set and read as is, with no checks, so
 * each may be null until its setter runs. LoginTask reads userid, nick and pict from it when
 * building the saved login settings.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userid;
    private String nick;
    private String pict;
    private String exist;
    /**
     * password is held as a plain string and is written out with the other fields whenever the
     * object is serialized.
     */
    private String password;
    /**
     * authorstate and fortune are unparsed strings; comparing or computing with them needs
     * conversion by the caller.
     */
    private String authorstate;
    private String fortune;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPict() {
        return pict;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }

    public String getExist() {
        return exist;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthorstate() {
        return authorstate;
    }

    public void setAuthorstate(String authorstate) {
        this.authorstate = authorstate;
    }

    public String getFortune() {
        return fortune;
    }

    public void setFortune(String fortune) {
        this.fortune = fortune;
    }
}
