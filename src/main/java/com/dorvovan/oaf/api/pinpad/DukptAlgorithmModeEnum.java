/*
 * Block cipher mode for DUKPT encryption: ECB or CBC.
 */
package com.dorvovan.oaf.api.pinpad;

public enum DukptAlgorithmModeEnum {
    ECB, CBC
}
