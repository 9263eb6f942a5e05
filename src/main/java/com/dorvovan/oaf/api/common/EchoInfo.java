package com.dorvovan.oaf.api.common;

/**
 * Reply to a connectivity check. The payload is kept as passed.
 */
public class EchoInfo {
    private byte[] data;

    public EchoInfo(byte[] data) {
        this.data = data;
    }
}
