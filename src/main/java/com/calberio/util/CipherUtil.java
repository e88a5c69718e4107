/*
 * Wraps the triple-DES helper in two ways: an encrypt call that returns an empty string instead of
 * throwing, and a decrypt call that passes every exception through. It also builds a version
 * string stamped with the request time.
 */
package com.calberio.util;

import android.annotation.SuppressLint;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CipherUtil {
	public static String encryptOrEmpty(String srcStr, String key) {
		String encryptStr = "";
		try {
			encryptStr = DesCipher.encrypt(srcStr, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure leaves the empty string here. A successful encryption is never empty,
		// because padding makes at least one 8-byte block, so an empty return always means
		// encryption threw.
		return encryptStr;
	}

	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	public static String buildVersionString(Date date) {
		Date requestDate = date;
		if (requestDate == null) {
			requestDate = new Date();
		}

		SimpleDateFormat requestDateFormat = new SimpleDateFormat("yyyy:MM:dd#HH-mm-ss");
		// The stamp is rendered in GMT+08 whatever the device zone is, and a null date means now.
		// The result is the fixed prefix followed by year:month:day#hour-minute-second, with
		// colons in the date part and dashes in the time part.
		requestDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		return "nimbusVersion" + requestDateFormat.format(requestDate);
	}

	public static String decryptString(String encryptedString, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return DesCipher.decrypt(encryptedString, key);
	}

}
