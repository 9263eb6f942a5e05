package com.dorvovan.oaf.database;

/**
 * Keeps the serial number of the connected terminal, as read from its terminal info, for the
 * PIN pad's device authentication.
 */
public class DataPersistence {

    private static DataPersistence instance = new DataPersistence();
    private volatile String deviceSn;

    private DataPersistence() {
    }

    public static DataPersistence getInstance() {
        return instance;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
