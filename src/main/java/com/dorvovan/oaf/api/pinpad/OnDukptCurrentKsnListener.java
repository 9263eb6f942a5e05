/*
 * Receives the current DUKPT key serial number bytes, or a failure.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnDukptCurrentKsnListener {
    void onSuccess(byte[] ksn);

    void onFail(EncryptionFailEnum failEnum);
}
