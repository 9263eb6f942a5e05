/*
 * Record storage on the terminal: read, write and delete by index, with results through
 * OnStorageListener.
 */
package com.dorvovan.oaf.api.storage;

public interface Storage {
    void readRecord(int index, OnStorageListener l);

    void writeRecord(int index, byte[] data, OnStorageListener l);

    void deleteAllRecord(OnStorageListener l);

    void deleteOneRecord(int index, OnStorageListener l);
}
