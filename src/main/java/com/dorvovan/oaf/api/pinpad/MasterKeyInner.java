package com.dorvovan.oaf.api.pinpad;

/**
 * A master key as PinPadByteUtil lays it out: plain (index, mode, key) or encrypted (index, key,
 * decrypting key index, algorithm: 0 triple-DES, 1 DES).
 */
public class MasterKeyInner {
    private int index;
    private int mode;
    private byte[] data;
    private int decryptIndex;
    private int algorithm;
    private int reserved;

    public MasterKeyInner(int index, byte[] data, int decryptIndex, int algorithm, int reserved) {
        this.index = index;
        this.data = data;
        this.decryptIndex = decryptIndex;
        this.algorithm = algorithm;
        this.reserved = reserved;
    }

    public MasterKeyInner(int index, int mode, byte[] data) {
        this.index = index;
        this.mode = mode;
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public int getMode() {
        return mode;
    }

    public byte[] getData() {
        return data;
    }

    public int getDecryptIndex() {
        return decryptIndex;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public int getReserved() {
        return reserved;
    }
}
