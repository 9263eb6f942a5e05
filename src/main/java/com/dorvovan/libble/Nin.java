package com.dorvovan.libble;

import java.util.UUID;

/**
 * BLE service UUIDs of the terminal. The tree does not hold the vendor's values; these are 16-bit
 * UUIDs on the Bluetooth base UUID. GattManager also accepts any service that has a writable and a
 * notifying characteristic.
 */
public class Nin {

    public static final UUID[] SERVICE_INFO = {UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")};
    public static final UUID[] SERVICE_IAP_INFO = {UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb")};
}
