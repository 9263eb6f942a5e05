package com.dorvovan.oaf.api.storage;

/**
 * Reply to writing or deleting one record. The first payload byte is the state; an empty payload gives -1.
 */
public class WriteRecordEntity {
    private int state = -1;

    public WriteRecordEntity(byte[] data) {
        if (data != null && data.length > 0) {
            state = data[0];
        }
    }

    public int getState() {
        return state;
    }
}
