/*
 * Outcome codes for loading or reading EMV parameters and tables.
 */
package com.dorvovan.oaf.api.emv;

public enum LoadEmvAttributeEnum {
    SUCCESS, PARAMETER_ERROR, OTHER_ERROR
}
