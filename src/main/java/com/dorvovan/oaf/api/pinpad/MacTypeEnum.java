/*
 * MAC algorithm choices, including two key-dispersion variants.
 */
package com.dorvovan.oaf.api.pinpad;

public enum MacTypeEnum {
    NONE, CBC, X919, MAC9606, ECB, DISPERSED_BY_MASTERKEY, DISPERSED_BY_MACKEY
}
