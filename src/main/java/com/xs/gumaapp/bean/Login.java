/*
 * Holds a single UserInfo in datainfo. It is stored and returned by reference and stays null until
 * set.
 */
package com.xs.gumaapp.bean;

import com.xs.gumaapp.base.BaseBean;

public class Login extends BaseBean {
    private static final long serialVersionUID = -1017254775600736541L;

    private UserInfo datainfo;

    public UserInfo getDatainfo() {
        return datainfo;
    }

    public void setDatainfo(UserInfo datainfo) {
        this.datainfo = datainfo;
    }

}
