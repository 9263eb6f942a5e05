package com.dorvovan.common;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES and triple-DES encryption in ECB mode. Data whose length is not a multiple of 8 is padded
 * with zero bytes.
 */
public class Des {

    /**
     * key holds 8 bytes.
     */
    public static byte[] des_crypt(byte[] key, byte[] data) {
        return crypt("DES", key, data);
    }

    /**
     * key holds 16 bytes (K1 K2, used as K1 K2 K1) or 24 bytes.
     */
    public static byte[] trides_crypt(byte[] key, byte[] data) {
        byte[] fullKey = key;
        if (key.length == 16) {
            fullKey = new byte[24];
            System.arraycopy(key, 0, fullKey, 0, 16);
            System.arraycopy(key, 0, fullKey, 16, 8);
        }
        return crypt("DESede", fullKey, data);
    }

    private static byte[] crypt(String algorithm, byte[] key, byte[] data) {
        try {
            byte[] padded = new byte[(data.length + 7) / 8 * 8];
            System.arraycopy(data, 0, padded, 0, data.length);
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm));
            return cipher.doFinal(padded);
        } catch (Exception e) {
            throw new IllegalStateException(algorithm + " encryption failed", e);
        }
    }
}
