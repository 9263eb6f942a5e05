package com.dorvovan.oaf.api.printer;

/**
 * Reply to a printer command; the first payload byte is the state (-1 for an empty payload).
 */
public class PrinterResultEntity {

    public enum INSTRUCTION {
        CMD_PRINT_INIT, CMD_PRINT_INFO, CMD_PRINT_GET_STATE, CMD_PRINT_WRITE_CONTENT,
        CMD_PRINT_SET_SPACE_LINE, CMD_PRINT_SET_CONCENTRATION
    }

    private INSTRUCTION instruction;
    private int state = -1;

    public PrinterResultEntity(byte[] payload, int length, INSTRUCTION instruction) {
        this.instruction = instruction;
        if (payload != null && payload.length > 0 && length > 0) {
            state = payload[0];
        }
    }

    public int getState() {
        return state;
    }
}
