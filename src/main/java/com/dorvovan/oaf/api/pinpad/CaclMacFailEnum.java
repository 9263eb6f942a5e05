/*
 * MAC failures; the first two match reply codes 1 and 2.
 */
package com.dorvovan.oaf.api.pinpad;

public enum CaclMacFailEnum {
    ALGORITHM_NOTSUPPORT, KEY_NOT_EXIST, OTHER_ERROR
}
