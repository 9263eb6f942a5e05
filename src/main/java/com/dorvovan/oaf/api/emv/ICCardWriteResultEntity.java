package com.dorvovan.oaf.api.emv;

/**
 * Reply to the IC card write-back of an online result. The payload is kept as passed.
 */
public class ICCardWriteResultEntity {
    private byte[] data;

    public ICCardWriteResultEntity(byte[] data) {
        this.data = data;
    }
}
