/*
 * Receives DUKPT-encrypted output bytes, or an EncryptionFailEnum on failure.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnDukptEncryptListener {
    void onSuccess(byte[] data);

    void onFail(EncryptionFailEnum failEnum);
}
