/*
 * Response wrapper adding one Bluetooth device payload in data to BaseVo's fields.
 */
package com.solsatia.k206.model;

import com.solsatia.core.base.BaseVo;

public class BluetoothDeviceResponse extends BaseVo {
    public BluetoothBean data;
}
