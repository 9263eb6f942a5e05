/*
 * Callbacks for the connection coming up, going down, or needing an update.
 */
package com.dorvovan.oaf.api.communication;

public interface OnDeviceConnectListener {
    void onDeviceConnected();

    void onDeviceDisConnected();

    void onNeedUpdate();
}
