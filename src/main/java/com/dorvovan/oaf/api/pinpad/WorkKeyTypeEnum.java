package com.dorvovan.oaf.api.pinpad;

/**
 * Sent as 0, 1 and 2.
 */
public enum WorkKeyTypeEnum {
    TDKEY, PINKEY, MACKEY
}
