package com.gardetor.android.ui.fororo.core.lib;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * json-simple helpers. Bad or missing input gives null, never an exception. Nested objects and
 * arrays stay json-simple objects, whose toString() is their JSON text.
 */
public class SimpleJSONUtils {

	/**
	 * JSON 객체 텍스트 -> JSONObject (객체가 아니거나 실패 시 null)
	 */
	public static JSONObject parsingJSON(String jsonText) {
		Object obj = parse(jsonText);
		return (obj instanceof JSONObject) ? (JSONObject) obj : null;
	}

	/**
	 * JSON 배열 텍스트 -> JSONArray (배열이 아니거나 실패 시 null)
	 */
	public static JSONArray parsingJSONArray(String jsonText) {
		Object obj = parse(jsonText);
		return (obj instanceof JSONArray) ? (JSONArray) obj : null;
	}

	/**
	 * DataMap 의 key 값(JSONArray 또는 JSON 배열 텍스트) -> JSONArray
	 */
	public static JSONArray parsingJSONArray(DataMap dataMap, String key) {
		if(dataMap == null || dataMap.get(key) == null) return null;
		Object value = dataMap.get(key);
		if(value instanceof JSONArray) return (JSONArray) value;
		return parsingJSONArray(value.toString());
	}

	/**
	 * JSON 객체 텍스트 -> DataMap
	 */
	public static DataMap parsingJSONTextToDataMap(String jsonText) {
		return castJSONObjectToDataMap(parsingJSON(jsonText));
	}

	/**
	 * DataMap 의 key 값(JSONObject 또는 JSON 객체 텍스트) -> DataMap
	 */
	public static DataMap parsingJSONTextToDataMap(DataMap dataMap, String key) {
		if(dataMap == null || dataMap.get(key) == null) return null;
		Object value = dataMap.get(key);
		if(value instanceof JSONObject) return castJSONObjectToDataMap((JSONObject) value);
		return parsingJSONTextToDataMap(value.toString());
	}

	/**
	 * JSONObject -> DataMap (값은 그대로 담는다)
	 */
	@SuppressWarnings("unchecked")
	public static DataMap castJSONObjectToDataMap(JSONObject jsonObj) {
		if(jsonObj == null) return null;
		DataMap dataMap = new DataMap();
		dataMap.putAll(jsonObj);
		return dataMap;
	}

	/**
	 * JSON 배열 텍스트 -> List<DataMap> (객체가 아닌 항목은 건너뛴다)
	 */
	public static List<DataMap> castJSONArrayToListMap(String jsonText) {
		JSONArray jsonArr = parsingJSONArray(jsonText);
		if(jsonArr == null) return null;
		List<DataMap> list = new ArrayList<DataMap>();
		for(Object item : jsonArr) {
			if(item instanceof JSONObject) list.add(castJSONObjectToDataMap((JSONObject) item));
		}
		return list;
	}

	private static Object parse(String jsonText) {
		if(jsonText == null || jsonText.isEmpty()) return null;
		try {
			return new JSONParser().parse(jsonText);
		} catch (Exception e) {
			return null;
		}
	}
}
