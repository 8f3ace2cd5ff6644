/*
 * Serializable base for server entities. Jackson skips JSON fields that a subclass does not
 * declare.
 */
package com.yx.guma.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 实体基类（服务器返回多余字段时忽略）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
