/*
 * Receives the PIN entry reply or why the entry did not complete.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnInputPinListener {
    void onInputPinSuccess(InputPinEntity entity);

    void onInputPinFail(InputPinFailEnum failEnum);
}
