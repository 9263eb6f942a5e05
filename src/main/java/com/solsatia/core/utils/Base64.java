package com.solsatia.core.utils;

/**
 * Standard Base64 without line breaks.
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
