/*
 * Carries a single connection type, fixed at construction and read through getConnectType.
 */
package org.fenvivio;

public class ConnectTypeEvent {
    private Event.ConnectType connectType;
    public ConnectTypeEvent(Event.ConnectType connectType) {
        this.connectType = connectType;
    }

    public Event.ConnectType getConnectType() {
        return connectType;
    }
}
