package org.fenvivio;

/**
 * A whole frame to be written; the array is kept as passed, not copied.
 */
public class WriteRequestEvent {
    public byte[] data;
    public EventWrite.TYPE type;

    public WriteRequestEvent(byte[] data, EventWrite.TYPE type) {
        this.data = data;
        this.type = type;
    }
}
