package org.fenvivio;

/**
 * One chunk of bytes as read from the link; the array is kept as passed, not copied.
 */
public class DataEvent {
    private byte[] data;

    public DataEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
