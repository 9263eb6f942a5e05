/*
 * Why an encryption or decryption request failed.
 */
package com.dorvovan.oaf.api.pinpad;

public enum EncryptionFailEnum {
    ALGORITHM_NOTSUPPORT, KEY_NOT_EXIST, DATA_LENGTH_ERROR, PARAMETER_ERROR, OTHER_ERROR
}
