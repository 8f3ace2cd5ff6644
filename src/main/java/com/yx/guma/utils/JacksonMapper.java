/*
 * Hands out one shared Jackson ObjectMapper; each getInstance call re-applies NON_NULL inclusion
 * before returning it, so serialized JSON omits null properties.
 */
package com.yx.guma.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonMapper {


    private static final ObjectMapper mapper = new ObjectMapper();

    private JacksonMapper() {
    }

    public static ObjectMapper getInstance() {
        // 序列化时，只输出不为null的属性
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        return mapper;
    }


}
