/*
 * Keeps the point balance as an int next to two string amounts; unknown keys are ignored on read.
 */
package com.yx.guma.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.yx.guma.base.BaseEntity;

/**
 * 用户积分
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserIntegral extends BaseEntity {

    public int integral;
    public String integralprice;//积分抵用
    public String disintegral;//最大积分
}
