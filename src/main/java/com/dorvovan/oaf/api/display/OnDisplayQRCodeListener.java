/*
 * Receives the outcome of showing a QR code on the terminal.
 */
package com.dorvovan.oaf.api.display;

public interface OnDisplayQRCodeListener {
    void onDisplayQRCodeResult(DisplayQRCodeEnum result);
}
