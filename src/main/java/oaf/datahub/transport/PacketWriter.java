package oaf.datahub.transport;

/**
 * Writes one chunk to the link. A write that goes through posts WriteSuccessEvent, one that fails
 * posts WriteFailEvent.
 */
public interface PacketWriter {

    void setData(byte[] data);

    boolean write();
}
