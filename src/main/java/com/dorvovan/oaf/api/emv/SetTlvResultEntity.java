package com.dorvovan.oaf.api.emv;

/**
 * Reply to setting a terminal TLV: 0 done, 1 bad parameter, 3 other error. The first payload byte is the state; an empty payload gives -1.
 */
public class SetTlvResultEntity {
    private int state = -1;

    public SetTlvResultEntity(byte[] data) {
        if (data != null && data.length > 0) {
            state = data[0];
        }
    }

    public int getState() {
        return state;
    }
}
