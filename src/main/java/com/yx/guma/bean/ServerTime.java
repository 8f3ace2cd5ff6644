/*
 * Holds a time and a timestamp as strings; unknown JSON keys are skipped on read and null fields
 * are omitted on write.
 */
package com.yx.guma.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.yx.guma.base.BaseEntity;

/**
 *服务器的当前时间
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ServerTime extends BaseEntity {

    public String time;
    public String timestamp;

}
