/*
 * Read-only description of one CA public key, identified by RID plus index, with expiry, hash and
 * algorithm indicators, modulus, exponent and checksum; no constructor or setters appear here.
 */
package com.dorvovan.oaf.api.emv;

/**
 * One certification authority public key, sent as TLV by EmvHandlerImpl.
 */
public class CapkEntity {
    private String rid;
    private int capkIdx;
    private String expireDate;
    private int hashInd;
    private int arithInd;
    private String modulus;
    private String exponent;
    private String checkSum;

    public String getRid() {
        return rid;
    }

    public int getCapkIdx() {
        return capkIdx;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getHashInd() {
        return hashInd;
    }

    public int getArithInd() {
        return arithInd;
    }

    public String getModulus() {
        return modulus;
    }

    public String getExponent() {
        return exponent;
    }

    public String getCheckSum() {
        return checkSum;
    }
}
