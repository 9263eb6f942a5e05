package com.solsatia.core.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request bodies for the payment host: AES/CBC/PKCS5Padding with a zero IV, the key being
 * the bytes of the given secret (16, 24 or 32 of them), the result in Base64.
 */
public class EncryptUtils {

    public static String encrypt(String content, String key) throws Exception {
        Charset utf8 = Charset.forName("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(utf8), "AES"),
                new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return new String(Base64.encodeBase64(cipher.doFinal(content.getBytes(utf8))), utf8);
    }
}
