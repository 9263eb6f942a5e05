/*
 * Outcome of a key load, handed to each OnPinPadListener callback.
 */
package com.dorvovan.oaf.api.pinpad;

public enum OnLoadKeyResultEnum {
    SUCCESS, ALGORITHM_NOTSUPPORT, KEY_NOT_EXIST, OTHER_ERROR, PARAMETER_ERROR
}
