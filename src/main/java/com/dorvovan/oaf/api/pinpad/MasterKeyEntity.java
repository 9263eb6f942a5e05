/*
 * Immutable request to load an encrypted master key: the target slot, the slot of the decrypting
 * key, two algorithm choices, the ciphertext and a check value.
 */
package com.dorvovan.oaf.api.pinpad;

/**
 * An encrypted master key for index mKeyIndex, decrypted by the master key at keyIndex.
 */
public class MasterKeyEntity {
    private int mKeyIndex;
    private DesAlgorithmModeEnum encAlgorithmModeEnum;
    private int keyIndex;
    private DesAlgorithmModeEnum desAlgorithmModeEnum;
    private byte[] data;
    private byte[] checkValue;

    public MasterKeyEntity(int mKeyIndex, DesAlgorithmModeEnum encAlgorithmModeEnum, int keyIndex,
                           DesAlgorithmModeEnum desAlgorithmModeEnum, byte[] data, byte[] checkValue) {
        this.mKeyIndex = mKeyIndex;
        this.encAlgorithmModeEnum = encAlgorithmModeEnum;
        this.keyIndex = keyIndex;
        this.desAlgorithmModeEnum = desAlgorithmModeEnum;
        // Arrays are stored by reference and returned as they are, so later changes by the caller
        // show through.
        this.data = data;
        this.checkValue = checkValue;
    }

    public int getmKeyIndex() {
        return mKeyIndex;
    }

    public DesAlgorithmModeEnum getEncAlgorithmModeEnum() {
        return encAlgorithmModeEnum;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public DesAlgorithmModeEnum getDesAlgorithmModeEnum() {
        return desAlgorithmModeEnum;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getCheckValue() {
        return checkValue;
    }
}
