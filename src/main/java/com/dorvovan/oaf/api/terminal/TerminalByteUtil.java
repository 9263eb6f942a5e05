package com.dorvovan.oaf.api.terminal;

/**
 * Payload of a firmware packet: the request state byte, then the parameter.
 */
public class TerminalByteUtil {
    private byte state;
    private byte[] parameter;

    public TerminalByteUtil(byte state, byte[] parameter) {
        this.state = state;
        this.parameter = parameter;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[1 + parameter.length];
        bytes[0] = state;
        System.arraycopy(parameter, 0, bytes, 1, parameter.length);
        return bytes;
    }
}
