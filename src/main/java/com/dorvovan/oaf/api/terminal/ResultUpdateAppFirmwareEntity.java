package com.dorvovan.oaf.api.terminal;

import com.dorvovan.common.ByteUtils;

/**
 * Reply to one firmware packet: byte 0 echoes the request state (1 start, 2 data, 3 end), bytes 1
 * and 2 are the ASCII respond code ("00" done). An empty payload gives state -1 and code "".
 */
public class ResultUpdateAppFirmwareEntity {
    private int respondState = -1;
    private String respondCode = "";

    public ResultUpdateAppFirmwareEntity(byte[] data) {
        if (data != null && data.length >= 3) {
            respondState = data[0];
            respondCode = ByteUtils.asciiByteArray2String(new byte[]{data[1], data[2]});
        }
    }

    public int getRespondState() {
        return respondState;
    }

    public String getRespondCode() {
        return respondCode;
    }
}
