/*
 * Holds a command header and a payload exactly as passed, without copying;
 * AuthClient.dispatchFrame posts one per request on the default EventBus.
 */
package oaf.datahub.protocol;

public class FrameEvent {
    public FrameEvent(byte[] header,byte[] payload){
        this.header=header;
        this.payload=payload;
    }
    private  byte[] header;
    private byte[] payload;

    public byte[] getHeader() {
        return header;
    }
    public byte[] getPayload() {
        return payload;
    }
}
