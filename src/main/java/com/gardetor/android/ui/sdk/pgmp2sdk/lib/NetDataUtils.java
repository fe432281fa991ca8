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
 * Encrypts "netdata" with the netkey the server issues at init_game: AES/CBC/PKCS5Padding,
 * key = SHA-256(netkey)[0..16), IV = SHA-256(netkey)[16..32), Base64 output. Pure JDK (no
 * android.*): the server stand-in uses this class too. A null or empty netkey, or any failure,
 * gives null.
 */
public class NetDataUtils {

	/**
	 * JSONObject 를 netkey 로 암호화
	 */
	public static String encryptJson(String netkey, JSONObject o) {
		if(netkey == null || netkey.isEmpty() || o == null) return null;
		try {
			byte[] enc = cipher(Cipher.ENCRYPT_MODE, netkey).doFinal(o.toString().getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(enc);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * netkey 로 복호화 -> JSONObject
	 */
	public static JSONObject decryptJson(String netkey, String encText) {
		if(netkey == null || netkey.isEmpty() || encText == null || encText.isEmpty()) return null;
		try {
			byte[] dec = cipher(Cipher.DECRYPT_MODE, netkey).doFinal(Base64.getDecoder().decode(encText));
			return SimpleJSONUtils.parsingJSON(new String(dec, StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Cipher cipher(int mode, String netkey) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(netkey.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
		return cipher;
	}
}
