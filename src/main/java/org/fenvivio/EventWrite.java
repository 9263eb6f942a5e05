package org.fenvivio;

/**
 * Tells a data write from an ACK write.
 */
public class EventWrite {

    public enum TYPE {
        Data, Ack
    }
}
