/*
 * APDU failures, in the order of reply codes 1, 2 and 3.
 */
package com.dorvovan.oaf.api.iccard;

public enum SendApduFailEnum {
    PARAMETER_ERROR, RESPONSE_CANCEL, OTHER_ERROR
}
