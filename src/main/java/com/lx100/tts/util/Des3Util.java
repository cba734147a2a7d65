/*
 * Encrypts and decrypts interface text with Triple DES in CBC mode with PKCS5 padding, using a
 * fixed key and IV from the constants below. encode turns UTF-8 text into encrypted bytes and then
 * Base64 text; decode reverses both steps. A new Cipher is built on every call, so calls share no
 * cipher state. Both methods pass null through and wrap every checked failure in an unchecked
 * exception.
 */
package com.lx100.tts.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密与解密：接口的每个参数与返回值都以3DES加密后再Base64编码的文本传送
 */
public class Des3Util {

	private static final String SECRET_KEY = "lx100-tts-pad-webservice";
	private static final String IV = "01234567";
	private static final String ENCODING = "utf-8";

	public static String encode(String plainText) {
		if (plainText == null) {
			return null;
		}
		try {
			// Padding fills the input to a multiple of 8 bytes: "abc" is 3 bytes, becomes one
			// 8-byte block, and encodes to 12 Base64 characters.
			return Base64.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(ENCODING)));
		} catch (Exception e) {
			// Encryption failures surface as IllegalStateException, so callers need no checked
			// exception handling.
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String encryptText) {
		if (encryptText == null) {
			return null;
		}
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText)), ENCODING);
		} catch (Exception e) {
			// Bad Base64, a wrong length or bad padding in the input all surface as
			// IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		// DESedeKeySpec uses the first 24 bytes of the key, so the key text must encode to at
		// least 24 bytes.
		DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING));
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(spec), new IvParameterSpec(IV.getBytes(ENCODING)));
		return cipher;
	}
}
