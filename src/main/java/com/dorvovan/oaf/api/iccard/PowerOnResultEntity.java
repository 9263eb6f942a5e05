package com.dorvovan.oaf.api.iccard;

/**
 * Reply to powering a card on: 0 done, 1 bad parameter, 2 wrong card type, 3 other error. The first payload byte is the state; an empty payload gives -1.
 */
public class PowerOnResultEntity {
    private int state = -1;

    public PowerOnResultEntity(byte[] data) {
        if (data != null && data.length > 0) {
            state = data[0];
        }
    }

    public int getState() {
        return state;
    }
}
