/*
 * Outcome of a core or firmware update: success or failure.
 */
package com.dorvovan.oaf.api.terminal;

public enum OnUpdateFirmwareResultEnum {
    SUCCESS, UPDATE_FAIL
}
