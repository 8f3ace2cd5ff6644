/*
 * Base for beans mapped by Jackson: unknown JSON fields are skipped, and instances are
 * Serializable.
 */
package com.yx.guma.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 数据对象基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
