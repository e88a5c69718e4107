/*
 * Fetches and parses the signing certificate of the system framework package. A copy cached as
 * CERT.RSA in the app cache directory is tried first. Failing that, the first entry of
 * /system/framework/framework-res.apk whose name starts with META-INF/CERT.RSA is copied into the
 * cache and parsed. Parsing goes through getCERT to DecodeCERTUtil.parseSignature. Null comes back
 * when the apk or entry is absent or when copying or parsing fails.
 */
package com.renmevex.decodecertutils.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解析证书管理模块
 */

public class DecodeCERTManage {

    private static File mZipFile;

    private static final String Url = "www.sdk-vendor.example";
    private static String apkPath = "/system/framework/framework-res.apk";
    private static String path;
    private static SignInfo cert;
    private static DecodeCERTManage instance;

    private DecodeCERTManage() {
    }

    /**
     * Lazily creates the single instance; getCERTInformation is static and does not need it.
     */
    public static DecodeCERTManage getInstance() {
        if (instance == null) {
            instance = new DecodeCERTManage();
        }
        return instance;
    }

    //证书文件缓存在应用缓存目录下
    //判断是否存在文件，如果有直接读取，没有则重新获取
    public static SignInfo getCERTInformation(Context context) {

        // This local path shadows the static field of the same name and is the only one used here.
        String path = context.getCacheDir().getAbsolutePath() + File.separator;
        SignInfo cert;

        //判断证书文件是否存在
        File file = new File(path + "CERT.RSA");
        // A cached copy takes priority. If parsing it fails, control falls through and the entry
        // is extracted again from the framework apk, overwriting the cached file.
        if (file.exists()) {
            //存在-直接获取
            try {
                cert = getCERT(file);
                if (cert != null) {
                    return cert;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Without the framework apk there is nothing to extract, so the cache is left untouched.
        File file1 = new File(apkPath);
        if (!file1.exists()) {
            return null;
        }
        final String filePath = "META-INF/CERT.RSA";
        InputStream inputStream = null;
        ZipFile zipfile = null;//ZIP文件
        try {
            zipfile = new ZipFile(file1.getAbsolutePath());
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                String zipEntryName = zipEntry.getName();
                // Matching is by prefix and stops at the first hit in the zip's entry order.
                if (zipEntryName.startsWith(filePath)) {
                    inputStream = zipfile.getInputStream(zipEntry);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Still null if the zip could not be opened or no entry matched.
        if (inputStream == null) {
            Log.d("Calberio_SDK", "获取失败");
            return null;
        } else {
            Log.d("Calberio_SDK", "获取成功");
            try {
                File file2 = new File(path + "CERT.RSA");
                FileOutputStream fos = new FileOutputStream(file2);
                // The entry is copied in 1024-byte chunks over any existing cached file.
                byte[] buf = new byte[1024];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.close();
                zipfile.close();
                // Parsing the freshly written file means the next call can take the cached branch.
                cert = getCERT(file2);
                return cert;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only when copying or parsing threw.
        return null;
    }

    //获取Signature，再调用工具类进行解析
    private static SignInfo getCERT(File file) throws Exception {


        SignInfo signInfo;
        FileInputStream inputStream = new FileInputStream(file);
        // The whole file is read into one array sized by its length and handed to the parser.
        byte[] signature = new byte[(int) file.length()];
        inputStream.read(signature);
        signInfo = DecodeCERTUtil.parseSignature(signature);

        return signInfo;
    }
}
