/*
 * Null-tolerant wrappers over org.json's opt methods, so callers never need to check the object
 * first.
 */
package com.cybelor.repairhelpertechnician.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取JSONObject中的单个值，json为null、键不存在或类型不符时返回默认值（或null）。
 */
public class JsonFields {

	/**
	 * key对应的对象值（JSONObject），不是对象时返回null
	 */
	public static Object getValue(JSONObject json, String key) {
		return getObject(json, key);
	}

	public static JSONArray getArrayValue(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}

	public static JSONObject getObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	public static int getInt(JSONObject json, String key, int defaultValue) {
		// optInt also coerces numeric strings, so "12" gives 12; unparsable text gives
		// defaultValue.
		return json == null ? defaultValue : json.optInt(key, defaultValue);
	}

	public static String getString(JSONObject json, String key, String defaultValue) {
		// isNull is true both for a missing key and for JSON null, so neither reaches optString,
		// which would render null as the text "null".
		if (json == null || json.isNull(key)) {
			return defaultValue;
		}
		return json.optString(key, defaultValue);
	}
}
