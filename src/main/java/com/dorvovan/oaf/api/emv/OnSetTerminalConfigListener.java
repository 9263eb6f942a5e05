/*
 * Receives the outcome of a terminal configuration update.
 */
package com.dorvovan.oaf.api.emv;

public interface OnSetTerminalConfigListener {
    void onResult(LoadEmvAttributeEnum result);
}
