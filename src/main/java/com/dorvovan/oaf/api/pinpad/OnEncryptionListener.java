/*
 * Separate success and failure callbacks for working-key ciphering and master-key encryption.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnEncryptionListener {
    void onDesByWKey(byte[] data);

    void onEncryptByMKey(byte[] data);

    void onDataEncryDescryFail(EncryptionFailEnum failEnum);

    void onDescryByMkeyFail(EncryptionFailEnum failEnum);
}
