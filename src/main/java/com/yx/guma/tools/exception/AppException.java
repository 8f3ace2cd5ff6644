/*
 * A checked exception that wraps a cause and tags it with a type byte. The constructor is private,
 * so instances come only from json, which sets TYPE_JSON.
 */
package com.yx.guma.tools.exception;

/**
 * 应用程序异常：包装原始异常，toString带出原始异常类名
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public final static byte TYPE_JSON = 0x01;

	private byte type;

	private AppException(byte type, Exception e) {
		super(e);
		this.type = type;
	}

	public byte getType() {
		return type;
	}

	public static AppException json(Exception e) {
		return new AppException(TYPE_JSON, e);
	}
}
