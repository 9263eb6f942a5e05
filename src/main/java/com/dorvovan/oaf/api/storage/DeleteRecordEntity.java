package com.dorvovan.oaf.api.storage;

/**
 * Reply to deleting all records; 0 is success. The first payload byte is the state; an empty payload gives -1.
 */
public class DeleteRecordEntity {
    private int state = -1;

    public DeleteRecordEntity(byte[] data) {
        if (data != null && data.length > 0) {
            state = data[0];
        }
    }

    public int getState() {
        return state;
    }
}
