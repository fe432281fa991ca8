package com.gardetor.android.ui.fororo.core.lib.cryptology;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers.
 */
public class AESUtils {

	/**
	 * AES/CBC/PKCS5Padding 암호화. IV 는 매번 임의의 16 byte 이고 결과는 Base64(IV || 암호문).
	 * @param key AES 키 (32 byte -> AES-256)
	 * @param plainText 평문 (UTF-8)
	 */
	public static String cbcEncryptBase64(byte[] key, String plainText) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		byte[] enc = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

		byte[] out = new byte[iv.length + enc.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(enc, 0, out, iv.length, enc.length);
		return Base64.getEncoder().encodeToString(out);
	}
}
