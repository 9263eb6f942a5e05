package com.dorvovan.oaf.api.iccard;

/**
 * Reply to the IC card state query; byte 0 is 0 (no card), 1 (card in) or 2 (card powered).
 */
public class ICCardStateEntity {
    private byte[] state;

    public ICCardStateEntity(byte[] data) {
        this.state = data == null ? new byte[0] : data;
    }

    public boolean hasSuccess() {
        return state.length > 0;
    }

    public byte[] getState() {
        return state;
    }
}
