package com.calberio.util;

import java.util.Date;

/**
 * The "data" field of the driver server's form (Download.ashx): the request text, 3DES-encrypted
 * under the key of the current second ("nimbusVersion" and the time in GMT+08, CipherUtil), which
 * the server rebuilds from the "time" field sent beside it.
 */
public class ParamEncoder {

	/** The requests of this app, the Android client. */
	public static final String SOURCE_ANDROID = "android";

	public static String encode(String from, String str) {
		return CipherUtil.encryptOrEmpty(str, CipherUtil.buildVersionString(new Date()));
	}
}
