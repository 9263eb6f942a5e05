/*
 * Receives the outcome of PinPad's master, encrypted master and working key loads.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnPinPadListener {
    void onLoadMasterKey(OnLoadKeyResultEnum result);

    void onLoadEncryptMKey(OnLoadKeyResultEnum result);

    void onLoadWorkingKey(OnLoadKeyResultEnum result);
}
