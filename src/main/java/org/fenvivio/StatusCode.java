/*
 * Wraps a single int code, set once at construction and read through getCode.
 */
package org.fenvivio;

public class StatusCode {
    private int code;
    public StatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
