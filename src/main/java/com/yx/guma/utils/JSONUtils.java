/*
 * Wraps org.json parsing. The byte variant decodes UTF-8 and defers to the string variant, so both
 * return null on null or malformed input.
 */
package com.yx.guma.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * JSON 解析
 */
public class JSONUtils {

    /** 解析失败返回null */
    public static JSONObject getJsonObject(byte[] bytes) {
        return bytes == null ? null : getJsonObject(new String(bytes, Charset.forName("UTF-8")));
    }

    /** 解析失败返回null */
    public static JSONObject getJsonObject(String str) {
        try {
            return str == null ? null : new JSONObject(str);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Unlike the object helpers, this one lets JSONException reach the caller.
     */
    public static JSONArray getJSONArray(String str) throws JSONException {
        return new JSONArray(str);
    }
}
