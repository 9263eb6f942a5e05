package org.fenvivio;

/**
 * Holds the connection enums the callers use as Event.ConnectMachine, Event.ConnectType and
 * Event.ErrorCode.
 */
public class Event {

    /**
     * ConnectEvent sets its flag for K100 and K100P, and clears it for every other value.
     */
    public enum ConnectMachine {
        K100,K100S,K200,K200S,K100P,N1C, OTHER
    }

    public enum ConnectType {
        BLE, SPP, USB, SPI, UNKNOWN
    }

    public enum ErrorCode {
        ConnectInvokeFail, DeviceDisConnected
    }
}
