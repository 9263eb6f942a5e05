/*
 * Mutable holder for terminal identity, versions, battery and IC/RF card support; battery is kept
 * as text.
 */
package com.solsatia.k206.model;

public class DeviceInfo {
    public String sn;
    public String firmwareVersion;
    public String appVersion;
    public String terminalId;
    public String battery;
    public boolean isSupportICCARD;
    public boolean isSupportRFCARD;
}
