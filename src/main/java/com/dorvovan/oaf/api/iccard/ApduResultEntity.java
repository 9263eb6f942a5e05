package com.dorvovan.oaf.api.iccard;

/**
 * Reply to an APDU: 0 done, 1 bad parameter, 2 cancelled, 3 other error. The first payload byte is the state; an empty payload gives -1.
 */
public class ApduResultEntity {
    private int state = -1;

    public ApduResultEntity(byte[] data) {
        if (data != null && data.length > 0) {
            state = data[0];
        }
    }

    public int getState() {
        return state;
    }
}
