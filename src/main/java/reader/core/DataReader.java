package reader.core;

import oaf.datahub.transport.FrameReader;

/**
 * Holds the FrameReader that reassembles inbound frames, so a session reset can drop a half-read
 * frame.
 */
public class DataReader {

    private static DataReader instance = new DataReader();
    private FrameReader frameReader;

    private DataReader() {
    }

    public static DataReader getInstance() {
        return instance;
    }

    public void setFrameReader(FrameReader frameReader) {
        this.frameReader = frameReader;
    }

    public void reset() {
        if (frameReader != null) {
            frameReader.reset();
        }
    }
}
