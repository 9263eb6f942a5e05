/*
 * Immutable request for one cipher operation by a stored key: direction, algorithm, key type, key
 * slot and data.
 */
package com.dorvovan.oaf.api.pinpad;

/**
 * One encryption or decryption by a stored key.
 */
public class EncryptionEntity {
    private DesModeEnum desMode;
    private DesAlgorithmModeEnum algorithmMode;
    private WorkKeyTypeEnum workKeyType;
    /**
     * Slot of the stored key that does the work.
     */
    private int keyIndex;
    private byte[] key;
    /**
     * Kept by reference, not copied, and getData returns the same array, so later changes by the
     * caller show through.
     */
    private byte[] data;

    public EncryptionEntity(DesModeEnum desMode, DesAlgorithmModeEnum algorithmMode, WorkKeyTypeEnum workKeyType,
                            int keyIndex, byte[] key, byte[] data) {
        this.desMode = desMode;
        this.algorithmMode = algorithmMode;
        this.workKeyType = workKeyType;
        this.keyIndex = keyIndex;
        this.key = key;
        this.data = data;
    }

    public DesModeEnum getDesMode() {
        return desMode;
    }

    public DesAlgorithmModeEnum getAlgorithmMode() {
        return algorithmMode;
    }

    public WorkKeyTypeEnum getWorkKeyType() {
        return workKeyType;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public byte[] getData() {
        return data;
    }
}
