/*
 * Wraps a list so it can be passed as one Serializable value; serialization succeeds only if the
 * list set here and its elements are serializable.
 */
package com.yx.guma.common;

import java.io.Serializable;
import java.util.List;

/**
 * 可序列化的列表（用于Bundle传递）
 */
public class CommonList<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> list;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
