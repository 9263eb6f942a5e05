/*
 * Power-on failures, in the order of reply codes 1, 2 and 3.
 */
package com.dorvovan.oaf.api.iccard;

public enum PowerOnFailEnum {
    PARAMETER_ERROR, CARD_TYPE_ERROR, OTHER_ERROR
}
