/*
 * Callback pair for PinPad.inputText: the entered text, or why entry failed.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnInputTextListener {
    void onInputTextSuccess(InputTextEntity entity);

    void onInputTextFail(InputTextFailEnum failEnum);
}
