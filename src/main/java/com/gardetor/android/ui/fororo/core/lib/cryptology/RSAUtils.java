package com.gardetor.android.ui.fororo.core.lib.cryptology;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA helpers for the pay server's public key (PEM "-----BEGIN PUBLIC KEY-----", X.509
 * SubjectPublicKeyInfo).
 */
public class RSAUtils {

	/**
	 * PEM 공개키 파일(stream) -> PublicKey. 읽기/해석 실패 시 null
	 */
	public static PublicKey getPublicKeyToFlie(InputStream is) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			String pem = new String(out.toByteArray(), StandardCharsets.UTF_8)
					.replace("-----BEGIN PUBLIC KEY-----", "")
					.replace("-----END PUBLIC KEY-----", "")
					.replaceAll("\\s", "");

			X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.getDecoder().decode(pem));
			return KeyFactory.getInstance("RSA").generatePublic(spec);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * RSA/ECB/PKCS1Padding 으로 UTF-8 텍스트 암호화, 결과는 Base64
	 */
	public static String encryptGardeTor(PublicKey publicKey, String plainText) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
	}
}
