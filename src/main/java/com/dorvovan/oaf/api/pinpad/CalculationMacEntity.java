package com.dorvovan.oaf.api.pinpad;

/**
 * Reply to a MAC calculation: 0 done, 1 algorithm not supported, 2 no key. The first payload byte is the state; an empty payload gives -1.
 */
public class CalculationMacEntity {
    private int state = -1;

    public CalculationMacEntity(byte[] data) {
        if (data != null && data.length > 0) {
            state = data[0];
        }
    }

    public int getState() {
        return state;
    }
}
