// Stand-in for the Quintic BLE OTA library (com.quintic.libota, vendor device SDK, not served by
// the registry): only the members this app calls.
package com.quintic.libota;

import java.util.UUID;

public class bleGlobalVariables {

    /** The GATT service a device offers when it takes firmware updates (this stand-in's value). */
    public static final UUID OTA_SERVICE_UUID = UUID.fromString("0000fee8-0000-1000-8000-00805f9b34fb");

    public enum OtaResultCode {
        OTA_RESULT_SUCCESS,
        OTA_RESULT_FAILED
    }
}
