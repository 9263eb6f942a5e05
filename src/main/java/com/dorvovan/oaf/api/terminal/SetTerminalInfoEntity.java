package com.dorvovan.oaf.api.terminal;

/**
 * Reply to setting the merchant number, terminal id and name: 0 done, 1 bad parameter, 2 failed. The first payload byte is the state; an empty payload gives -1.
 */
public class SetTerminalInfoEntity {
    private int state = -1;

    public SetTerminalInfoEntity(byte[] data) {
        if (data != null && data.length > 0) {
            state = data[0];
        }
    }

    public int getState() {
        return state;
    }
}
