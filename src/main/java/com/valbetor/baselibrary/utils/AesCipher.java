/*
 * Encrypts strings with AES/CBC/PKCS5Padding and returns the ciphertext as Base64 text. The
 * constructor turns a hex key string into key bytes and builds the cipher and IV once; encrypt
 * re-initialises that shared cipher on every call, so the instance carries cipher state between
 * calls.
 */
package com.valbetor.baselibrary.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private SecretKeySpec key;
    private Cipher cipher;
    private IvParameterSpec iv;

    /**
     * Reads the string two characters at a time as base-16 pairs, e.g. "0aff" gives {0x0a,
     * (byte)0xff}; an odd trailing character is dropped.
     */
    private static byte[] hexToBytes(String data) {
        int len = data.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(data.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        return result;
    }

    // keyStr 为十六进制字符串
    public AesCipher(String keyStr) throws Exception {
        key = new SecretKeySpec(hexToBytes(keyStr), "AES");
        cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        // 如果是CBC，还需要初始化算法参数，提早得到，提高效率
        iv = new IvParameterSpec(
                android.util.Base64.decode("Dt8lyToo17X/XkXaQvihuA==", Base64.DEFAULT));
    }

    // 要加解密的参数务必保证输入的是一个utf-8的字符串
    public String encrypt(String content) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] p = cipher.doFinal(content.getBytes());
        return new String(Base64.encode(p, Base64.DEFAULT));
    }
}
