package org.fenvivio;

/**
 * One whole frame put together from the link's chunks.
 */
public class FrameReceivedEvent {
    private byte[] data;

    public FrameReceivedEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
