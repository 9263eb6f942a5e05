package com.dorvovan.oaf.api.common;

/**
 * Reply to one of the commands in InstructionEmum. The first payload byte is the state (-1 for an
 * empty payload); the data are the payload bytes after it, up to length bytes in all.
 */
public class APIResultEntity {

    public enum InstructionEmum {
        SET_PUBLIC_KEY, SET_AID, UPDATE_MASTER_KEY, UPDATE_ENC_MASTER_KEY, UPDATE_WORKING_KEY,
        DEVICE_DESBYTMSKEY, GET_TERMINAL_ATTRIBUTE, DATA_ENCRY_AND_DECRYPT, DUKPT_KSN_INCREASE,
        DUKPT_CURRENT_KSN, DUKPT_ENCRYPT, DUKPT_INJECT, RSA_PUBLIC_KEY, BEEPER
    }

    private InstructionEmum instruction;
    private int state = -1;
    private byte[] data = new byte[0];

    public APIResultEntity(byte[] payload, int length, InstructionEmum instruction) {
        this.instruction = instruction;
        if (payload != null && payload.length > 0) {
            state = payload[0];
            int end = Math.min(length, payload.length);
            if (end > 1) {
                data = new byte[end - 1];
                System.arraycopy(payload, 1, data, 0, data.length);
            }
        }
    }

    public InstructionEmum getInstruction() {
        return instruction;
    }

    public int getState() {
        return state;
    }

    public byte[] getData() {
        return data;
    }
}
