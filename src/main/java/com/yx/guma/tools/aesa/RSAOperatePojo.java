/*
 * Carries a String-to-String map sorted by key. The field starts as an empty TreeMap, and the
 * setter replaces the reference without copying it.
 */
package com.yx.guma.tools.aesa;

import java.util.TreeMap;

/**
 * RSA加密解密动作，向服务端传递信息Map《String,String》
 */
public class RSAOperatePojo {

	public TreeMap<String, String> responseTreeMap = new TreeMap<>();

	public TreeMap<String, String> getResponseTreeMap() {
		return responseTreeMap;
	}

	public void setResponseTreeMap(TreeMap<String, String> responseTreeMap) {
		this.responseTreeMap = responseTreeMap;
	}

}
