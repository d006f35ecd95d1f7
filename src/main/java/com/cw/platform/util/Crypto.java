/*
 * Encrypts text into a string that can go into a URL without escaping.
 */
package com.cw.platform.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

	/**
	 * AES/ECB/PKCS5Padding 加密, 密钥为 key 的 MD5 摘要, 结果为不换行的 URL 安全 Base64
	 */
	public static String Encrypt(String plain, String key) throws Exception {
		// An MD5 digest is always 16 bytes, which gives an AES-128 key whatever the length of key.
		byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
		byte[] data = cipher.doFinal(plain.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
