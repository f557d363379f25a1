/*
 * Encrypts and decrypts text with DES in ECB mode with PKCS5 padding. Ciphertext travels as Base64
 * text through Base64Coder, and neither method throws: failures are printed and turned into a
 * fallback return value.
 */
package com.telnovel.palmchat.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Des {

	/**
	 * 加密
	 */
	public static String encrypt(String str,String key){
		byte[] bytes = new byte[0];
			try {
				Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
				// DESKeySpec reads only the first eight key bytes and throws when there are fewer,
				// which lands in the catch below.
				DESKeySpec objDesKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
				SecretKeyFactory objKeyFactory =SecretKeyFactory.getInstance("DES");
				SecretKey objSecretKey = objKeyFactory.generateSecret(objDesKeySpec);
				cipher.init(Cipher.ENCRYPT_MODE, objSecretKey);
				bytes = cipher.doFinal(str.getBytes("UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		// If any step above failed, bytes is still the zero-length array, so the Base64 form of no
		// bytes is returned instead of an error.
		char[] base64 = Base64Coder.encode(bytes);
		return new String(base64);
	}
	/**
	 * 解密
	 */
	public static String decrypt(String str,String key){
		byte[] results = null;
		try {
			byte[] bytes = Base64Coder.decode(str);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			DESKeySpec objDesKeySpec= new DESKeySpec(key.getBytes("ASCII"));
			SecretKeyFactory objKeyFactory =SecretKeyFactory.getInstance("DES");
			SecretKey objSecretKey = objKeyFactory.generateSecret(objDesKeySpec);
			cipher.init(Cipher.DECRYPT_MODE, objSecretKey);
			results = cipher.doFinal(bytes);
			// The plaintext bytes are read back as UTF-8, matching how encrypt turned the string
			// into bytes.
			return new String(results, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// This line is reached only when decoding, key setup or decryption threw.
		return "";
	}
}
