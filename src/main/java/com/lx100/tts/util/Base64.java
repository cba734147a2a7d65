/*
 * Wraps java.util.Base64: encode gives standard Base64 without line breaks, and decode accepts
 * such text with padding and line breaks.
 */
package com.lx100.tts.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64编码与解码(4A接口返回的内容为Base64编码)
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) throws UnsupportedEncodingException {
		// Trimming plus the MIME decoder lets decode skip surrounding whitespace and embedded line
		// breaks; a null text throws NullPointerException at trim.
		return java.util.Base64.getMimeDecoder().decode(text.trim().getBytes("US-ASCII"));
	}
}
