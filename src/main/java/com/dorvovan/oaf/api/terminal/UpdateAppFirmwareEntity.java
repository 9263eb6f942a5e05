package com.dorvovan.oaf.api.terminal;

/**
 * One packet of an application or firmware file with its request state (1 start, 2 data, 3 end).
 */
public class UpdateAppFirmwareEntity {
    private int requestState;
    private byte[] content;

    public UpdateAppFirmwareEntity(int requestState, byte[] content) {
        this.requestState = requestState;
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }

    public int getRequestState() {
        return requestState;
    }
}
