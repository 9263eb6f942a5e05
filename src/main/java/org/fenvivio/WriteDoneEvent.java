package org.fenvivio;

/**
 * Posted once every chunk of a frame has been written.
 */
public class WriteDoneEvent {
    public EventWrite.TYPE type;

    public WriteDoneEvent(EventWrite.TYPE type) {
        this.type = type;
    }
}
