package com.dorvovan.oaf.api.pinpad;

/**
 * REQUEST is sent as 0, RESPONSE as 1.
 */
public enum DukptKeyModeEnum {
    REQUEST, RESPONSE
}
