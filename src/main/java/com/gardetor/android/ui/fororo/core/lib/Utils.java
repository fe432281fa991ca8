package com.gardetor.android.ui.fororo.core.lib;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;

/**
 * Small static helpers: URL form encoding (UTF-8), stack traces as text, null defaults, random
 * strings, hex parsing and array index checks.
 */
public class Utils {

	private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * URL 인코딩 (UTF-8, form encoding). 실패 시 ""
	 */
	public static String urlEncode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * URL 디코딩 (UTF-8, form encoding). 실패 시 ""
	 */
	public static String urlDecode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Exception 의 stack trace 를 문자열로
	 */
	public static String printStackTraceToString(Throwable e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * value 가 null 이면 defaultValue, 아니면 value 의 문자열
	 */
	public static String isNull(Object value, String defaultValue) {
		return (value == null) ? defaultValue : String.valueOf(value);
	}

	/**
	 * 영문 대소문자/숫자로 된 임의 문자열
	 * @param length 길이
	 */
	public static String makeRandomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for(int i = 0; i < length; i++) {
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * hex 문자열 -> byte[] ("0aff" -> {0x0a, 0xff})
	 */
	public static byte[] hexToByteArray(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for(int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/**
	 * 배열에 index 위치가 있는지 확인
	 */
	public static boolean isExistsKeyInStrings(String[] arr, int index) {
		return (arr != null && index >= 0 && index < arr.length);
	}

	/**
	 * 배열에 index 위치가 있는지 확인
	 */
	public static boolean isExistsKeyInInts(int[] arr, int index) {
		return (arr != null && index >= 0 && index < arr.length);
	}
}
