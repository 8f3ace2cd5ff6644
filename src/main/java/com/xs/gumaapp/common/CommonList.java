/*
 * Serializable wrapper around a list created with the object; items are added through the live
 * list that getList returns.
 */
package com.xs.gumaapp.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可缓存的列表
 */
public class CommonList<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<T> list = new ArrayList<T>();

	public List<T> getList() {
		return list;
	}
}
