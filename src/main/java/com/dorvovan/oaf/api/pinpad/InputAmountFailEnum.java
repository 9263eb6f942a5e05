/*
 * Amount entry failures, in the order of reply codes 1, 2 and any other.
 */
package com.dorvovan.oaf.api.pinpad;

public enum InputAmountFailEnum {
    CANCEL_INPUT, INPUT_TIMEOUT, OTHER_ERROR
}
