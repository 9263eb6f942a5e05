/*
 * Wraps whether a multi-line display request succeeded, exposed through isOK.
 */
package com.dorvovan.oaf.api.display;

public class DisplayMultiLineResult {
    private boolean ok;

    public DisplayMultiLineResult(boolean ok) {
        this.ok = ok;
    }

    public boolean isOK() {
        return ok;
    }
}
