/*
 * Cipher choice for key operations: none, single DES or triple DES.
 */
package com.dorvovan.oaf.api.pinpad;

public enum DesAlgorithmModeEnum {
    NONE, DES, TDES
}
