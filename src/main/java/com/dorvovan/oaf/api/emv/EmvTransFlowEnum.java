/*
 * Transaction flow; FULL, the sole constant, is sent as 1 in DF7C.
 */
package com.dorvovan.oaf.api.emv;

public enum EmvTransFlowEnum {
    FULL
}
