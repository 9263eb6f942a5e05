package com.dorvovan.oaf.api.pinpad;

/**
 * Reply to an amount entry. The first payload byte is the result (0 done, 1 cancelled, 2 timed out, other values an
 * error); an empty payload gives 3.
 */
public class InputAmountEntity {
    private int result = 3;

    public InputAmountEntity(byte[] data) {
        if (data != null && data.length > 0) {
            result = data[0];
        }
    }

    public int getResult() {
        return result;
    }
}
