/*
 * Text entry failures: cancelled, timed out, or any other error.
 */
package com.dorvovan.oaf.api.pinpad;

public enum InputTextFailEnum {
    CANCEL_INPUT, INPUT_TIMEOUT, OTHER_ERROR
}
