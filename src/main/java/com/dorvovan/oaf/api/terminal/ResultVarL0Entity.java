package com.dorvovan.oaf.api.terminal;

/**
 * Reply to a core file packet; the payload is kept whole.
 */
public class ResultVarL0Entity {
    private byte[] var;

    public ResultVarL0Entity(byte[] data) {
        this.var = data == null ? new byte[0] : data;
    }

    public byte[] getVar() {
        return var;
    }
}
