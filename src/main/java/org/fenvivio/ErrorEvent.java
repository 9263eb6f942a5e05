/*
 * Carries one error code set at construction; when ConnectionState receives one, it clears its
 * connected flag.
 */
package org.fenvivio;

public class ErrorEvent {
    private Event.ErrorCode errorCode;

    public ErrorEvent(Event.ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public Event.ErrorCode getErrorCode() {
        return errorCode;
    }
}
