package com.valbetor.baselibrary.data.n5.core;

import java.nio.charset.StandardCharsets;

/**
 * Hex helpers for the N5 key and MAC code (TLDesUtil, N5Api). Hex is written in lower case;
 * str2Bcd reads either case and left-pads an odd-length string with '0'.
 */
public class TLXOR {

    public static String bytesToHexString(byte[] src) {
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16));
            sb.append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }

    /** Hex of the text's UTF-8 bytes. */
    public static String toHexString(String text) {
        return bytesToHexString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Packs two hex digits into each byte, e.g. "1A2B" -> {0x1A, 0x2B}. */
    public static byte[] str2Bcd(String hex) {
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            out[i] = (byte) ((high << 4) | (low & 0x0F));
        }
        return out;
    }
}
