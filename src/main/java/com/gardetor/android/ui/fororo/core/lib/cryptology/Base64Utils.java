package com.gardetor.android.ui.fororo.core.lib.cryptology;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Standard Base64 over UTF-8 text.
 */
public class Base64Utils {

	/**
	 * 텍스트 -> Base64. null 이면 ""
	 */
	public static String encodeText(String text) {
		if(text == null) return "";
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Base64 -> 텍스트. null 이거나 Base64 가 아니면 ""
	 */
	public static String decodeText(String base64Text) {
		if(base64Text == null) return "";
		try {
			return new String(Base64.getDecoder().decode(base64Text.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
