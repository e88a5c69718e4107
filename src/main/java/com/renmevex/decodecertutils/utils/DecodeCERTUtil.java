/*
 * Turns raw certificate bytes into a SignInfo. The bytes are decoded as an X.509 certificate. The
 * modulus, fingerprint, serial number and email are cut out of the certificate's toString text by
 * string splitting. Issuer, validity dates, algorithm and version come from the certificate's own
 * getters. Any exception, including a split that finds fewer parts than expected, makes the method
 * return null.
 */
package com.renmevex.decodecertutils.utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * 解析证书工具类
 */


public class DecodeCERTUtil {

    /**
     * These static fields are overwritten on each parse, so they hold values from the most recent
     * call.
     */
    private static String issuer;
    private static String serial;
    private static String email;

    public static SignInfo parseSignature(
            byte[] signature) {
        SignInfo mCERT = null;
        try {
            // 将signature转换成字节数组输入流
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");//证书工厂
            X509Certificate cert = (X509Certificate)
                    certFactory.generateCertificate(new ByteArrayInputStream(signature));
            // Fields taken from this text depend on its exact layout.
            String strC = cert.toString();
            //取公共密钥模数
            String publicK = strC.split("Modulus:")[1].split("Exponent")[0].trim().replace('\n', ' ').replace(" ", "");
            //获取指纹hash
            String hashId = strC.split("Encryption")[3].trim().replace('\n', ' ').replace(" ", "");
            //获取有效期
            Date notAfter = cert.getNotAfter();
            Date notBefore = cert.getNotBefore();
            //序列号
            String[] stra = strC.split("Serial Number:")[1].split("Signature");
            // With a hex marker, the text after the first "0x" is cut to its trimmed length minus
            // one and converted by NumberFormat.baseFormat. Otherwise the trimmed raw text is
            // kept.
            if (stra[0].contains("0x")) {
                String[] strb = stra[0].split("0x");
                serial = NumberFormat.baseFormat(strb[1].substring(0, strb[1].trim().length() - 1));
            } else {
                serial = stra[0].trim();
            }

            //所有者邮箱
            if (cert.toString().contains("emailAddress=")) {
                email = strC.split("emailAddress=")[1].split("Validity")[0].trim();
            }else {
                // Resetting to null stops a previous call's email from carrying over.
                email=null;
            }

            //有时获取大写：OID，则需要截取
            String DN = cert.getIssuerDN() + "";
            // When the DN contains "OID", its first comma-separated component is dropped. For
            // example "A=1, B=2, C=3" becomes "B=2, C=3" after trimming.
            if (DN.contains("OID")) {
                StringBuilder builder = new StringBuilder();
                String[] names = DN.split(",");
                // Components are rejoined from index 1 with commas between them and none after the
                // last.
                for (int i = 1; i < names.length; i++) {
                    if (i == names.length - 1) {
                        builder.append(names[i]);
                    } else {
                        builder.append(names[i] + ",");
                    }
                }
                issuer = builder.toString().trim();
            } else {
                issuer = DN;
            }

            //所有数据封装到bean类中
            mCERT = new SignInfo();
            mCERT.setHashId(hashId);
            mCERT.setIssuer(issuer);
            mCERT.setPublicKeyModelus(publicK);
            mCERT.setSerialNumber(serial);
            mCERT.setSigAlgName(cert.getSigAlgName());
            mCERT.setVersion(cert.getVersion() + "");
            // Both validity dates are formatted by DateUtils.parseTime before storing.
            mCERT.setExpiringDate(DateUtils.parseTime(notAfter));
            mCERT.setStartingDate(DateUtils.parseTime(notBefore));
            mCERT.setEmailAddress(email);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above, whether decoding, splitting or parsing, yields null to the
            // caller.
            mCERT = null;
        }

        return mCERT;
    }
}
