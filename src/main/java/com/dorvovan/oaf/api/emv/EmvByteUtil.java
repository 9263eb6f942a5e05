package com.dorvovan.oaf.api.emv;

import com.dorvovan.common.ByteUtils;

/**
 * Payload of the AID and public key commands: the operation byte, the data length as two BCD
 * bytes, then the data.
 */
public class EmvByteUtil {
    private byte operation;
    private byte[] data;

    public EmvByteUtil(byte operation, byte[] data) {
        this.operation = operation;
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[3 + data.length];
        byte[] length = ByteUtils.int2BCDByteArray(data.length);
        bytes[0] = operation;
        bytes[1] = length[0];
        bytes[2] = length[1];
        System.arraycopy(data, 0, bytes, 3, data.length);
        return bytes;
    }
}
