/*
 * PIN entry failures, including a missing PIN key and a cardholder bypass.
 */
package com.dorvovan.oaf.api.pinpad;

public enum InputPinFailEnum {
    CANCEL_INPUT, INPUT_TIMEOUT, OTHER_ERROR, PINKEY_NOT_EXIST, ENTER_BYPASS
}
