/*
 * Declares getConnection, typed to return an Android UsbDeviceConnection; the class keeps no
 * state.
 */
package org.fenvivio;

import android.hardware.usb.UsbDeviceConnection;

public class UsbConnectionProvider {


    public UsbDeviceConnection getConnection(){
        throw null;
    }
}
