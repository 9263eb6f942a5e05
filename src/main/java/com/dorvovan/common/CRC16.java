package com.dorvovan.common;

/**
 * CRC16-CCITT: polynomial 0x1021, initial value 0xFFFF, no reflection, no final XOR.
 */
public class CRC16 {

    /**
     * Covers buf[start] up to but not including buf[end]; the result is high byte first.
     */
    public static byte[] Crc16CCITT(byte[] buf, int start, int end) {
        int crc = 0xFFFF;
        for (int i = start; i < end; i++) {
            crc ^= (buf[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc <<= 1;
                }
            }
            crc &= 0xFFFF;
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
