/*
 * Direction of a cipher operation by key: encrypt or decrypt.
 */
package com.dorvovan.oaf.api.pinpad;

public enum DesModeEnum {
    ENCRYPT, DECRYPT
}
