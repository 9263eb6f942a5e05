package com.solsatia.core.utils;

import com.dorvovan.common.ByteUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES (ECB, no padding) on hex text.
 */
public class ThreeDES {

    /**
     * Decrypts dataHex with the 16- or 24-byte key keyHex and returns the plain bytes as upper-case
     * hex; "" if the input cannot be decrypted.
     */
    public static String trides_decrypt(String keyHex, String dataHex) {
        try {
            byte[] key = ByteUtils.hexString2ByteArray(keyHex);
            if (key.length == 16) {
                byte[] full = new byte[24];
                System.arraycopy(key, 0, full, 0, 16);
                System.arraycopy(key, 0, full, 16, 8);
                key = full;
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return ByteUtils.byteArray2HexString(cipher.doFinal(ByteUtils.hexString2ByteArray(dataHex)));
        } catch (Exception e) {
            LogUtils.d("trides_decrypt failed: " + e.getClass().getSimpleName());
            return "";
        }
    }
}
