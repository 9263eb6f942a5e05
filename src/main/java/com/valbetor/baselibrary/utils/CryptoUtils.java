/*
 * Static helpers for SHA-256 digests as upper-case hex and for AES/CBC/PKCS5Padding encryption
 * with a block-sized IV, returning Base64 text. bytesToHex and createZeroIv support these two
 * public methods; the key string's bytes are used directly as the AES key.
 */
package com.valbetor.baselibrary.utils;

import com.tencent.mars.xlog.Log;
import com.solsatia.core.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F' };

    /**
     * Each byte becomes two characters, high nibble first, e.g. 0x3C gives "3C"; a null or empty
     * array gives null.
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return null;
        int len = bytes.length;
        if (len <= 0)
            return null;
        char[] chars = new char[len << 1];
        int j = 0;
        for (int i = 0; i < len; i++) {
            chars[j++] = HEX_DIGITS[(bytes[i] >>> 4) & 0xF];
            chars[j++] = HEX_DIGITS[bytes[i] & 0xF];
        }
        return new String(chars);
    }

    private static byte[] createZeroIv(String mode)
            throws GeneralSecurityException {

        Cipher cipher = Cipher.getInstance(mode);
        // The IV length follows the cipher's block size, 16 bytes for AES, and the loop writes
        // zeros into every slot.
        byte[] iv = new byte[cipher.getBlockSize()];

        for (int i = 0; i < iv.length; i++) {
            iv[i] = 0;
        }
        return iv;
    }

    /**
     * 计算 sha256 摘要，并返回大写 hex 字符串。
     *
     * @param str
     *            要计算摘要的字符串
     */
    public static String sha256Hex(String str) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] digest = sha256.digest(str.getBytes("UTF-8"));
            // bytesToHex already emits upper-case digits; on an algorithm or encoding error the
            // method logs and returns an empty string instead of throwing.
            return CryptoUtils.bytesToHex(digest).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such algorithm {}", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Log.e("unsupported encoding {}", e.getMessage());
        }
        return "";
    }

    /**
     * aes 加密。此方法使用 AES/CBC/PKCS5Padding 加密算法，iv 全为 0，结果为 Base64 字符串。
     */
    public static String aesEncrypt(String str, String key) throws Exception {
        String cipherMode = "AES/CBC/PKCS5Padding";
        Cipher cipher = Cipher.getInstance(cipherMode);
        // 使用一个全 0 的 iv
        IvParameterSpec iv = new IvParameterSpec(createZeroIv(cipherMode));
        // 初始化密码器
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), iv);
        byte[] result = cipher.doFinal(str.getBytes("UTF-8"));
        return new String(Base64.encodeBase64(result));
    }
}
