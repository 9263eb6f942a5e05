/*
 * QR display outcomes, in the order of reply codes 0, 1 and 2.
 */
package com.dorvovan.oaf.api.display;

public enum DisplayQRCodeEnum {
    SUCCESS, WRONG_POSITION, OTHER_ERROR
}
