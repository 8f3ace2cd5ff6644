/*
 * Wraps org.json parsing so that a JSONException or NullPointerException from the constructor
 * yields null instead of propagating, so callers must check for null.
 */
package com.xs.gumaapp.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON文本转换，格式错误时返回null
 */
public class JsonUtil {

	public static JSONObject toJsonObject(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static JSONArray toJsonArray(String json) {
		try {
			return new JSONArray(json);
		} catch (JSONException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}
}
