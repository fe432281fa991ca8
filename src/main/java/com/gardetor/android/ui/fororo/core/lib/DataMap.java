package com.gardetor.android.ui.fororo.core.lib;

import java.util.HashMap;

/**
 * String-keyed map of response values. getString never returns null, and getInt / getLong read
 * the Long / Integer / Double values json-simple produces as well as numeric strings.
 */
public class DataMap extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * 키가 없거나 값이 null 이면 "", 그 외에는 String.valueOf(값)
	 */
	public String getString(String key) {
		Object value = get(key);
		if(value == null) return "";
		return String.valueOf(value);
	}

	/**
	 * 키가 없거나 숫자로 바꿀 수 없으면 0
	 */
	public int getInt(String key) {
		return (int) getLong(key);
	}

	/**
	 * 키가 없거나 숫자로 바꿀 수 없으면 0
	 */
	public long getLong(String key) {
		Object value = get(key);
		if(value == null) return 0;
		if(value instanceof Number) return ((Number) value).longValue();

		String text = value.toString().trim();
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			try {
				// "12.0" 같은 실수 문자열
				return (long) Double.parseDouble(text);
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}
}
