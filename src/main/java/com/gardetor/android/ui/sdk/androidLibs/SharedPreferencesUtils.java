package com.gardetor.android.ui.sdk.androidLibs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton helper for SharedPreferences. Each key has its own preferences file of the same name,
 * holding the value under that key, so removeAll clears the whole file. Failures are reported as
 * false or "".
 */
public class SharedPreferencesUtils {

	/** Singleton */
	private static class Singleton {
		private static final SharedPreferencesUtils	instance	= new SharedPreferencesUtils();
	}

	/** Singleton */
	public static SharedPreferencesUtils getInstance() {
		return Singleton.instance;
	}

	/** Singleton */
	private SharedPreferencesUtils() { }

	/**
	 * SharedPreferences 읽기
	 * @param key 파일명 겸 키
	 * @return 저장된 값, 없으면 ""
	 */
	public String read(String key, Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
			return pref.getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * SharedPreferences 쓰기 (기존 값 대체)
	 * @param key 파일명 겸 키
	 * @param value 저장할 내용
	 */
	public boolean write(String key, String value, Context context) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
			editor.putString(key, value);
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * key 이름의 SharedPreferences 파일 전체 삭제
	 */
	public boolean removeAll(String key, Context context) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
			editor.clear();
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
