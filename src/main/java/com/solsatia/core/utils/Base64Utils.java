/*
 * Encodes a string's UTF-8 bytes with the package's Base64 helper and returns the result as a
 * UTF-8 string.
 */
package com.solsatia.core.utils;

public class Base64Utils {

    private static String base64Encode(String str, String charsetName) {
        try {
            return new String(Base64.encodeBase64(str.getBytes(charsetName)), charsetName);
        } catch (Exception e) {
            // Any encoding failure is rethrown as an unchecked exception.
            throw new RuntimeException("base64 encode error", e);
        }
    }

    public static String base64Encode(String str) {
        return base64Encode(str, "UTF-8");
    }

}
