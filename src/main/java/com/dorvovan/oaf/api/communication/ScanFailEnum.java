package com.dorvovan.oaf.api.communication;

/**
 * The platform scan error codes 1 to 5.
 */
public enum ScanFailEnum {
    ALREADY_STARTED, APPLICATION_REGISTRATION_FAILED, FEATURE_UNSUPPORTED, INTERNAL_ERROR, OUT_OF_HARDWARE_RESOURCES
}
