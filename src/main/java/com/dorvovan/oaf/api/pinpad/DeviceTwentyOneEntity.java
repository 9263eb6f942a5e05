package com.dorvovan.oaf.api.pinpad;

/**
 * Reply to the twenty-one info request; the first length bytes of the payload are kept.
 */
public class DeviceTwentyOneEntity {
    private byte[] data;

    public DeviceTwentyOneEntity(byte[] data, int length) {
        this.data = new byte[Math.max(0, Math.min(length, data == null ? 0 : data.length))];
        if (this.data.length > 0) {
            System.arraycopy(data, 0, this.data, 0, this.data.length);
        }
    }
}
