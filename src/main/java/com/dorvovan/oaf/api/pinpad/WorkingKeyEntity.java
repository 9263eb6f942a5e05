/*
 * Holds one working key for PinPad.loadWorkingKey. PinPadByteUtil writes its type and algorithm as
 * ordinals, the key after a two-byte BCD length and the check value after a one-byte length.
 */
package com.dorvovan.oaf.api.pinpad;

/**
 * One working key, encrypted under its master key, with its check value.
 */
public class WorkingKeyEntity {
    private WorkKeyTypeEnum workKeyType;
    private DesAlgorithmModeEnum algorithmMode;
    private byte[] key;
    private byte[] checkValue;

    public WorkingKeyEntity(WorkKeyTypeEnum workKeyType, DesAlgorithmModeEnum algorithmMode, byte[] key, byte[] checkValue) {
        this.workKeyType = workKeyType;
        this.algorithmMode = algorithmMode;
        // The arrays are kept, not copied, so later changes by the caller reach the bytes written.
        this.key = key;
        this.checkValue = checkValue;
    }

    public WorkKeyTypeEnum getWorkKeyType() {
        return workKeyType;
    }

    public DesAlgorithmModeEnum getAlgorithmMode() {
        return algorithmMode;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getCheckValue() {
        return checkValue;
    }
}
