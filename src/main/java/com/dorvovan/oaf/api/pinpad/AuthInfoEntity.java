package com.dorvovan.oaf.api.pinpad;

/**
 * Reply to the device authentication. The payload is kept as passed.
 */
public class AuthInfoEntity {
    private byte[] data;

    public AuthInfoEntity(byte[] data) {
        this.data = data;
    }
}
