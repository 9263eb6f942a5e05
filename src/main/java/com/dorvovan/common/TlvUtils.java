package com.dorvovan.common;

/**
 * Builds BER-TLV items: tag bytes, then the length (one byte under 0x80, else 0x81 or 0x82 and the
 * length bytes), then the value.
 */
public class TlvUtils {

    public static byte[] getTLVData(String tag, byte[] value) {
        byte[] tagBytes = ByteUtils.hexString2ByteArray(tag);
        byte[] data = value == null ? new byte[0] : value;
        byte[] length;
        if (data.length < 0x80) {
            length = new byte[]{(byte) data.length};
        } else if (data.length <= 0xFF) {
            length = new byte[]{(byte) 0x81, (byte) data.length};
        } else {
            length = new byte[]{(byte) 0x82, (byte) (data.length >> 8), (byte) data.length};
        }
        return ByteUtils.combineBytes(ByteUtils.combineBytes(tagBytes, length), data);
    }
}
