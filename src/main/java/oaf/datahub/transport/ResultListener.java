package oaf.datahub.transport;

/**
 * Told by MposSession when a request has been ACKed and its data reply is awaited.
 */
public interface ResultListener {

    void onWaitData();
}
