/*
 * Pairs a header array with a payload array; both are stored as passed and returned by the getters
 * without copying.
 */
package oaf.datahub.protocol;

public class RawFrame {
    private byte[] header;
    private byte[] payload;

    public RawFrame(byte[] header, byte[] payload) {
        this.header = header;
        this.payload = payload;
    }

    public byte[] getHeader() {
        return header;
    }

    public byte[] getPayload() {
        return payload;
    }
}
