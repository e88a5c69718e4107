package com.calberio.launcher.config;

import android.annotation.SuppressLint;

/**
 * 加密信息类
 *
 */
public class Secret {

    @SuppressLint({"SimpleDateFormat", "DefaultLocale"})
    public static String createKey(String versionCode){
    	//秘钥
        String timeEncryptKey = "<KEY_PREFIX>" + versionCode;
		return timeEncryptKey;
    }

    /**
     * 获取加密字符串MD5
     * @param plaintext
     * @return
     */
    @SuppressLint({"DefaultLocale"})
    public static String MD5(String plaintext){
    	return MD5Util.Md5(plaintext).toUpperCase();
    }

    /**
     * 使用DESede 加密方式 加密字符串
     * @param plaintext
     * @param key
     * @return
     */
    public static String DESEncrypt(String plaintext,String key){
        // This stays empty when encryption throws, so callers get "" rather than an exception.
        String ciphertext = "";
        try {
            ciphertext = DESedeCoder.encrypt(plaintext, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ciphertext;
    }

    /**
     * 使用DESede解密
     * @param ciphertext
     * @param key
     * @return
     * @throws Exception
     */
    public static String DESDecrypt(String ciphertext,String key) throws Exception{
        return DESedeCoder.decrypt(ciphertext, key);
    }


}
