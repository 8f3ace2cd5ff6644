/*
 * Serializable class with no fields, so its instances carry no data.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;

/**
 * 项目通知
 */
public class ProjectNotification implements Serializable {
    private static final long serialVersionUID = 1L;
}
