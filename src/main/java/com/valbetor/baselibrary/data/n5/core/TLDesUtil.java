/*
 * Wraps the JCA DES and Triple-DES ciphers in ECB mode without padding, for raw byte arrays and
 * for key and data strings. Each byte-level method builds a key from the given bytes, runs one
 * cipher pass, and returns null after printing the stack trace if anything throws. The string
 * methods check the key and data lengths, convert both strings with TLXOR.str2Bcd, pick single DES
 * or Triple-DES by key length, and turn the result back into a string with TLXOR.bytesToHexString.
 * GetRdmKey builds random keys from the characters 0-9A-F, and GenRandomKey encrypts data and its
 * bitwise complement with two-key DES.
 */
package com.valbetor.baselibrary.data.n5.core;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class TLDesUtil {
    /**
     * With NoPadding, input must be a multiple of 8 bytes, or doFinal throws and the callers below
     * return null.
     */
    private static String TriDes = "DESede/ECB/NoPadding";
    private static String DES = "DES/ECB/NoPadding";

    /**
     * XOR with -1 (0xFF) flips every bit and keeps the length, so 0x0F becomes 0xF0.
     */
    public static byte[] getByteNot(byte[] data) {
        byte[] ret;
        ret = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            ret[i] = (byte) (data[i] ^ -1);
        }
        return ret;
    }

    /**
     * The first argument is the key; DESKeySpec takes its first 8 bytes and throws if there are
     * fewer, which ends in a null result.
     */
    public static byte[] UnionDesEncrypt(byte[] data, byte[] input) {
        byte[] cipherByte;
        try {
            DESKeySpec dks = new DESKeySpec(data);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(DES);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKey);
            cipherByte = cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            cipherByte = null;
        }
        return cipherByte;
    }

    public static byte[] UnionDesDecrypt(byte[] data, byte[] input) {
        byte[] cipherByte;
        try {
            DESKeySpec dks = new DESKeySpec(data);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(DES);
            // Mode 2 is Cipher.DECRYPT_MODE, so this is the inverse of UnionDesEncrypt under the
            // same key.
            cipher.init(2, secretKey);
            cipherByte = cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            cipherByte = null;
        }
        return cipherByte;
    }

    /**
     * Unlike the single-DES methods, this pads short input itself. For example, a 13-byte input
     * gives 13 % 8 = 5, so newlen = 16 and three zero bytes follow the data.
     */
    public static byte[] Union3DesEncrypt(byte[] data, byte[] input) {
        try {
            byte[] k24 = new byte[24];
            // zero-pad the input up to a multiple of the 8-byte block size
            int newlen = input.length;
            if (input.length % 8 != 0) {
                newlen += 8 - (input.length % 8);
            }
            byte[] newinput = null;
            // For an empty input newinput stays null, so the arraycopy below throws and the catch
            // returns null.
            if (newlen != 0) {
                newinput = new byte[newlen];
            }
            for (int i = 0; i < newlen; i++) {
                newinput[i] = 0;
            }
            System.arraycopy(input, 0, newinput, 0, input.length);
            // a 16-byte key is expanded to K1K2K1
            if (data.length == 16) {
                System.arraycopy(data, 0, k24, 0, data.length);
                // Copies key bytes 0..7 into positions 16..23, so the third DES key equals the
                // first.
                System.arraycopy(data, 0, k24, 16, 8);
            } else {
                // Any key length other than 16 needs at least 24 bytes, or this copy throws and
                // the method returns null.
                System.arraycopy(data, 0, k24, 0, 24);
            }
            DESedeKeySpec dks = new DESedeKeySpec(k24);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(TriDes);
            cipher.init(1, secretKey);
            return cipher.doFinal(newinput);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same padding and key expansion as Union3DesEncrypt, but in decrypt mode, so ciphertext that
     * is not a multiple of 8 bytes is also zero-padded.
     */
    public static byte[] Union3DesDecrypt(byte[] data, byte[] input) {
        try {
            byte[] k24 = new byte[24];
            // zero-pad the input up to a multiple of the 8-byte block size
            int newlen = input.length;
            if (input.length % 8 != 0) {
                newlen += 8 - (input.length % 8);
            }
            byte[] newinput = null;
            if (newlen != 0) {
                newinput = new byte[newlen];
            }
            for (int i = 0; i < newlen; i++) {
                newinput[i] = 0;
            }
            System.arraycopy(input, 0, newinput, 0, input.length);
            // a 16-byte key is expanded to K1K2K1
            if (data.length == 16) {
                System.arraycopy(data, 0, k24, 0, data.length);
                System.arraycopy(data, 0, k24, 16, 8);
            } else {
                System.arraycopy(data, 0, k24, 0, 24);
            }
            DESedeKeySpec dks = new DESedeKeySpec(k24);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(TriDes);
            cipher.init(2, secretKey);
            return cipher.doFinal(newinput);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String UnionEncryptData(String strKey, String strData) {
        String ret;
        // A bad key length returns null, while data whose length is not a multiple of 16 returns
        // an empty string, so callers can tell the two failures apart.
        if (strKey.length() != 16 && strKey.length() != 32 && strKey.length() != 48) {
            return null;
        }
        if (strData.length() % 16 != 0) {
            return "";
        }
        int len = strKey.length();
        byte[] key = TLXOR.str2Bcd(strKey);
        byte[] data = TLXOR.str2Bcd(strData);
        switch (len) {
            case 16:
                ret = TLXOR.bytesToHexString(UnionDesEncrypt(key, data)).toUpperCase();
                break;
            default:
                ret = "";
                break;
            case 32:
            case 48:
                if (len == 32) {
                    // A 32-character key becomes strKey plus its first 16 characters, which is 48
                    // characters, giving the K1K2K1 form before Union3DesEncrypt is called.
                    key = TLXOR.str2Bcd(strKey + strKey.substring(0, 16));
                }
                // The hex result is upper-cased here; UnionDecryptData returns its result without
                // upper-casing.
                ret = TLXOR.bytesToHexString(Union3DesEncrypt(key, data)).toUpperCase();
                break;
        }
        return ret;
    }

    public static String UnionDecryptData(String strKey, String strData) {
        String ret;
        if (strKey.length() != 16 && strKey.length() != 32 && strKey.length() != 48) {
            return null;
        }
        if (strData.length() % 16 != 0) {
            return "";
        }
        int len = strKey.length();
        byte[] data = TLXOR.str2Bcd(strData);
        switch (len) {
            case 16:
                ret = TLXOR.bytesToHexString(UnionDesDecrypt(TLXOR.str2Bcd(strKey), data));
                break;
            default:
                ret = "";
                break;
            case 32:
                // Same 32-to-48-character key extension as in UnionEncryptData.
                ret = TLXOR.bytesToHexString(Union3DesDecrypt(TLXOR.str2Bcd(strKey + strKey.substring(0, 16)), data));
                break;
            case 48:
                ret = TLXOR.bytesToHexString(Union3DesDecrypt(TLXOR.str2Bcd(strKey), data));
                break;
        }
        return ret;
    }

    /**
     * An empty or null argument means 48 characters. Otherwise the string must parse as an int, or
     * Integer.parseInt throws, and nothing here catches it.
     */
    public static String GetRdmKey(String sRdmKeyLen) {
        String sRdmKeyLen2;
        String kiTmp2;
        if (TextUtils.isEmpty(sRdmKeyLen)) {
            sRdmKeyLen2 = "48";
        } else {
            sRdmKeyLen2 = sRdmKeyLen;
        }
        Random random = new SecureRandom();
        int iRdmKeyLen = Integer.parseInt(sRdmKeyLen2);
        // the digit count is reset on each attempt
        int icount;
        do {
            icount = 0;
            kiTmp2 = "";
            for (int i = 0; i < iRdmKeyLen; i++) {
                int k = random.nextInt(16);
                kiTmp2 = kiTmp2 + String.valueOf("0123456789ABCDEF".charAt(k));
                // Only '0' to '9' compare at or below '9'; 'A' to 'F' sort above it, so icount
                // counts decimal digits only.
                if ("0123456789ABCDEF".charAt(k) <= '9') {
                    icount++;
                }
            }
        } while (icount < 2);
        return kiTmp2;
    }

    /**
     * Both halves use the same key: the first encrypts sData, and the second encrypts its bitwise
     * complement from getByteNot, and their hex forms are joined.
     */
    public static String GenRandomKey(String strKey, String sData) {
        byte[] data = TLXOR.str2Bcd(strKey);
        byte[] input = TLXOR.str2Bcd(sData);
        return TLXOR.bytesToHexString(DoubleDesEncrypt(data, input)) + TLXOR.bytesToHexString(DoubleDesEncrypt(data, getByteNot(input)));
    }

    // two-key DES in encrypt-decrypt-encrypt order
    public static byte[] DoubleDesEncrypt(byte[] key, byte[] input) {
        byte[] data = new byte[8];
        byte[] K2 = new byte[8];
        // Key bytes 0..7 go to data, used as K1, and bytes 8..15 go to K2; with a shorter key the
        // unused positions stay zero.
        for (int i = 0; i < key.length; i++) {
            if (i < 8) {
                data[i] = key[i];
            } else {
                K2[i - 8] = key[i];
            }
        }
        byte[] buffDes = new byte[input.length];
        // Computes E(K1, D(K2, E(K1, input))) with single-DES passes, so input must be a multiple
        // of 8 bytes.
        return UnionDesEncrypt(data, UnionDesDecrypt(K2, UnionDesEncrypt(data, input)));
    }

    // two-key DES in decrypt-encrypt-decrypt order
    public static byte[] DoubleDesDecrypt(byte[] key, byte[] input) {
        byte[] data = new byte[8];
        byte[] K2 = new byte[8];
        for (int i = 0; i < key.length; i++) {
            if (i < 8) {
                data[i] = key[i];
            } else {
                K2[i - 8] = key[i];
            }
        }
        byte[] buffDes = new byte[input.length];
        // Computes D(K1, E(K2, D(K1, input))), which reverses DoubleDesEncrypt under the same
        // 16-byte key.
        return UnionDesDecrypt(data, UnionDesEncrypt(K2, UnionDesDecrypt(data, input)));
    }
}
