/*
 * Carries a single device name, empty by default.
 */
package com.valbetor.baselibrary.data.protocol

class SupportDeviceInfo {
        var deviceName: String = ""
}
