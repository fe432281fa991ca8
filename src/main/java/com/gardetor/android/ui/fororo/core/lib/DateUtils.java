package com.gardetor.android.ui.fororo.core.lib;

/**
 * Date/time helpers.
 */
public class DateUtils {

	/**
	 * 현재 시각 (epoch milliseconds)
	 */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
}
