/*
 * Serializable holder for the update information that the version check returns, passed in a
 * Bundle to the update screen. Six string fields have plain getters and setters. getVersionName,
 * getUpdateContent and getDownloadUrl are aliases reading currentversion, updateinfo and
 * updateurl.
 */
package com.yx.guma.tools.appupdate;

import java.io.Serializable;

/**
 * app升级信息
 */
public class VersionModel implements Serializable {

	/**
	 * A fixed serialVersionUID lets instances serialized by one build deserialize in another as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String currentversion;// 最新版本
	private String buildversion;
	private String updateflag;// "1" 强制更新
	private String updateinfo;// 更新内容，以"|"分行
	private String updateurl;// 下载地址
	private String updatetime;

	public String getCurrentversion() {
		return currentversion;
	}

	public void setCurrentversion(String currentversion) {
		this.currentversion = currentversion;
	}

	public String getBuildversion() {
		return buildversion;
	}

	public void setBuildversion(String buildversion) {
		this.buildversion = buildversion;
	}

	public String getUpdateflag() {
		return updateflag;
	}

	public void setUpdateflag(String updateflag) {
		this.updateflag = updateflag;
	}

	public String getUpdateinfo() {
		return updateinfo;
	}

	public void setUpdateinfo(String updateinfo) {
		this.updateinfo = updateinfo;
	}

	public String getUpdateurl() {
		return updateurl;
	}

	public void setUpdateurl(String updateurl) {
		this.updateurl = updateurl;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * Reads the same field as getCurrentversion, so the two always agree.
	 */
	public String getVersionName() {
		return currentversion;
	}

	public String getUpdateContent() {
		return updateinfo;
	}

	public String getDownloadUrl() {
		return updateurl;
	}
}
