package com.gardetor.android.ui.sdk.androidLibs;

import android.content.Context;

/**
 * Singleton front for ExternalStorageUtils: one file per key in the SDK's external storage
 * folder. Failures are reported as false or "". The Context argument is not needed by the file
 * access; it keeps the same call form as SharedPreferencesUtils.
 */
public class StorageManager {

	/** Singleton */
	private static class Singleton {
		private static final StorageManager	instance	= new StorageManager();
	}

	/** Singleton */
	public static StorageManager getInstance() {
		return Singleton.instance;
	}

	/** Singleton */
	private StorageManager() { }

	/**
	 * key 파일 읽기
	 * @return 저장된 내용, 없거나 읽을 수 없으면 ""
	 */
	public String read(String key, Context context) {
		ExternalStorageUtils storage = ExternalStorageUtils.getInstance();
		if(!storage.isExternalStorageReadable()) return "";
		return storage.read(key);
	}

	/**
	 * key 파일 쓰기 (기존 내용 대체)
	 */
	public boolean write(String key, String value, Context context) {
		ExternalStorageUtils storage = ExternalStorageUtils.getInstance();
		if(!storage.isExternalStorageWritable()) return false;
		return storage.write(key, value);
	}

	/**
	 * key 파일 삭제
	 */
	public boolean removeAll(String key, Context context) {
		ExternalStorageUtils storage = ExternalStorageUtils.getInstance();
		if(!storage.isExternalStorageWritable()) return false;
		return storage.delete(key);
	}
}
