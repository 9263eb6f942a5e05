/*
 * Receives the APDU reply, or why the exchange failed.
 */
package com.dorvovan.oaf.api.iccard;

public interface OnSendApduListener {
    void onSendApduSuccess(ApduResultEntity apduResultEntity);

    void onSendApduFail(SendApduFailEnum failEnum);
}
