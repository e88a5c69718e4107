package com.renmevex.decodecertutils.utils;

import java.math.BigInteger;

/**
 * Number text of the certificate fields.
 */
public class NumberFormat {

    /**
     * A serial number written in hexadecimal digits (the part after "0x"), as decimal text.
     */
    public static String baseFormat(String hex) {
        return new BigInteger(hex.trim(), 16).toString();
    }
}
