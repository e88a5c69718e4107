/*
 * Encrypts and decrypts strings with triple DES in ECB mode with PKCS5 padding, carrying
 * ciphertext as Base64 text. Both directions derive the key the same way. The passphrase bytes are
 * hashed with MD5, and the 16-byte digest is widened by buildDesKey to the 24 bytes DESede needs.
 * Encrypt and decrypt therefore agree only when both are given the same passphrase.
 */
package com.calberio.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DesCipher {
	public static String encrypt(String text, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] result = desEncrypt(text.getBytes(), key.getBytes());

		// Base64.DEFAULT wraps long output and ends it with a newline. decrypt decodes with the
		// same flag, which accepts that whitespace.
		return Base64.encodeToString(result, Base64.DEFAULT);
	}

	// 将 16 字节的密钥扩展为 24 字节的 3DES 密钥（前 8 字节重复在末尾）
	public static Key buildDesKey(byte[] key) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException {
		// The input must hold at least 16 bytes or the copy loop indexes past its end; md5 always
		// supplies exactly 16.
		byte[] bigKey = new byte[24];

		for (int index = 0; index < bigKey.length; index++) {
			if (index < 16) {
				bigKey[index] = key[index];
			} else {
				// Example: index 20 reads key[4], so bytes 16 to 23 equal key[0..7] and the three
				// 8-byte DES keys run K1, K2, K1.
				bigKey[index] = key[index - 16];
			}
		}

		DESedeKeySpec keySpe = new DESedeKeySpec(bigKey);

		return SecretKeyFactory.getInstance("DESede").generateSecret(keySpe);
	}

	public static byte[] desEncrypt(byte[] text, byte[] key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = null;
		byte[] result = null;

		cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, buildDesKey(md5(key)));
		// PKCS5 padding always adds 1 to 8 bytes, so a 5-byte text gives 8 bytes of ciphertext and
		// an 8-byte text gives 16.
		result = cipher.doFinal(text);

		return result;
	}

	public static String decrypt(String text, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] cipherText = Base64.decode(text, Base64.DEFAULT);
		// The plaintext bytes become a String in the default charset, matching the getBytes call
		// in encrypt. A wrong key or damaged ciphertext usually surfaces as BadPaddingException
		// from doFinal.
		String result = new String(desDecrypt(cipherText, key.getBytes()));

		return result;
	}

	public static byte[] md5(byte[] bytes) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] result = md.digest(bytes);

		return result;
	}

	public static byte[] desDecrypt(byte[] text, byte[] key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = null;
		byte[] result = null;

		cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, buildDesKey(md5(key)));
		result = cipher.doFinal(text);

		return result;
	}
}
