/*
 * encrypt and decrypt each build a fresh Cipher from the same transformation, key and IV. Text
 * written by encrypt therefore reads back through decrypt only when both are given the same
 * charset.
 */
package com.lorbelio.baozou.core;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of cached chapter files: AES/CBC/PKCS5Padding with the app's fixed 16-byte key and
 * IV, the cipher text written as Base64 without line breaks.
 */
public class AES {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String KEY = "rd7Kc2Qw9xLm4Tb1";
	private static final String IV = "0392817465bacfed";

	/**
	 * Encrypts data; charset is the one the key and IV strings are turned into bytes with.
	 */
	public static String encrypt(byte[] data, String charset) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The key and IV bytes depend on charset. The IV must come to 16 bytes, or init throws.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(charset), "AES"),
				new IvParameterSpec(IV.getBytes(charset)));
		return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
	}

	/**
	 * Reads back what encrypt wrote, giving the plain text in charset.
	 */
	public static String decrypt(String encrypted, String charset) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(charset), "AES"),
				new IvParameterSpec(IV.getBytes(charset)));
		// Malformed Base64, or cipher text whose padding does not check out, makes decode or
		// doFinal throw, and the exception reaches the caller.
		return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), charset);
	}
}
