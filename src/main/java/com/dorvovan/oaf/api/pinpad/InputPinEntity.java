package com.dorvovan.oaf.api.pinpad;

/**
 * Reply to a PIN entry; -1 means the cardholder bypassed it and 4 that the PIN key is missing. The first payload byte is the result (0 done, 1 cancelled, 2 timed out, other values an
 * error); an empty payload gives 3.
 */
public class InputPinEntity {
    private int result = 3;

    public InputPinEntity(byte[] data) {
        if (data != null && data.length > 0) {
            result = data[0];
        }
    }

    public int getResult() {
        return result;
    }
}
