package com.dorvovan.common;

import java.nio.charset.Charset;

/**
 * Byte, hex, BCD and ASCII conversions used by the frame and command builders. Multi-byte numbers
 * are big-endian.
 */
public class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final Charset ASCII = Charset.forName("US-ASCII");

    /**
     * Upper-case hex, two characters a byte; null gives "".
     */
    public static String byteArray2HexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Same as byteArray2HexString with a space after every byte.
     */
    public static String byteArray2HexStringWithSpace(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]).append(' ');
        }
        return sb.toString();
    }

    /**
     * Either case is accepted; an odd last digit is dropped. null gives an empty array.
     */
    public static byte[] hexString2ByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            result[i] = (byte) ((hi << 4) | lo);
        }
        return result;
    }

    /**
     * Hex of the bytes from index from to index to, both included.
     */
    public static String getHexString(byte[] data, int from, int to) {
        if (data == null || from > to) {
            return "";
        }
        int end = Math.min(to + 1, data.length);
        byte[] part = new byte[Math.max(0, end - from)];
        System.arraycopy(data, from, part, 0, part.length);
        return byteArray2HexString(part);
    }

    /**
     * Two bytes read as an unsigned big-endian number, e.g. 0x01 0x02 gives 258.
     */
    public static int byte2int(byte hi, byte lo) {
        return ((hi & 0xFF) << 8) | (lo & 0xFF);
    }

    public static byte[] int2ByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] short2ByteArrayHigh(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * The low four decimal digits as two BCD bytes, e.g. 37 gives 00 37 and 1024 gives 10 24.
     */
    public static byte[] int2BCDByteArray(int value) {
        int v = Math.abs(value) % 10000;
        int high = v / 100;
        int low = v % 100;
        return new byte[]{(byte) (((high / 10) << 4) | (high % 10)), (byte) (((low / 10) << 4) | (low % 10))};
    }

    /**
     * Two BCD bytes as a number, e.g. 0x10 0x24 gives 1024.
     */
    public static int bcdByteArray2Int(byte hi, byte lo) {
        return bcd(hi) * 100 + bcd(lo);
    }

    private static int bcd(byte b) {
        return ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
    }

    public static byte[] string2ASCIIByteArray(String str) {
        if (str == null) {
            return new byte[0];
        }
        return str.getBytes(ASCII);
    }

    public static String asciiByteArray2String(byte[] data) {
        if (data == null) {
            return "";
        }
        return new String(data, ASCII);
    }

    /**
     * XOR of the first 8 bytes of each array; a shorter array counts as zero-padded.
     */
    public static byte[] xor8(byte[] a, byte[] b) {
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            byte x = (a != null && i < a.length) ? a[i] : 0;
            byte y = (b != null && i < b.length) ? b[i] : 0;
            result[i] = (byte) (x ^ y);
        }
        return result;
    }

    /**
     * a followed by b; a null array counts as empty.
     */
    public static byte[] combineBytes(byte[] a, byte[] b) {
        byte[] first = a == null ? new byte[0] : a;
        byte[] second = b == null ? new byte[0] : b;
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
