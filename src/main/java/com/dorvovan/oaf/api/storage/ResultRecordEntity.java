package com.dorvovan.oaf.api.storage;

/**
 * Reply to reading a record; the payload is the record.
 */
public class ResultRecordEntity {
    private byte[] record;

    public ResultRecordEntity(byte[] data) {
        this.record = data == null ? new byte[0] : data;
    }

    public byte[] getRecord() {
        return record;
    }
}
