package com.gardetor.android.ui.sdk.pgmp2sdk.lib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.simple.JSONObject;

import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;

/**
 * Encrypts "appdata" (and the SDK's saved local data) with the key built into the SDK and shared
 * with the platform server: AES/CBC/PKCS5Padding, key = SHA-256(passphrase)[0..16),
 * IV = SHA-256(passphrase)[16..32), Base64 output. The IV is fixed, so the same text always gives
 * the same output. Pure JDK (no android.*): the server stand-in uses this class too.
 * Failures return null.
 */
public class AppDataUtils {

	// SDK 내장 키 (플랫폼 서버와 공유)
	private static final String APPDATA_PASSPHRASE = "pgmp2sdk-appdata-7f3c91e2d5a84b06";

	/**
	 * o.toString() 을 암호화 (JSONObject 는 JSON 텍스트, String 은 그대로)
	 */
	public static String encrypt(Object o) {
		if(o == null) return null;
		try {
			byte[] enc = cipher(Cipher.ENCRYPT_MODE).doFinal(o.toString().getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(enc);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * JSONObject 암호화 (= encrypt)
	 */
	public static String encryptJson(JSONObject o) {
		return encrypt(o);
	}

	/**
	 * 복호화 -> 평문. 실패 시 null
	 */
	public static String decrypt(String encText) {
		if(encText == null || encText.isEmpty()) return null;
		try {
			byte[] dec = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encText));
			return new String(dec, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 복호화 -> JSONObject. 실패 시 null
	 */
	public static JSONObject decryptJson(String encText) {
		return SimpleJSONUtils.parsingJSON(decrypt(encText));
	}

	private static Cipher cipher(int mode) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(APPDATA_PASSPHRASE.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
		return cipher;
	}
}
