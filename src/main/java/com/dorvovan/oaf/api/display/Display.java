/*
 * Clears the screen, shows lines of text, or shows a QR code whose outcome goes to a listener.
 */
package com.dorvovan.oaf.api.display;

public interface Display {
    void clearSceen();

    void displayOnMultiLine(DisPlayContentList gl);

    void displayOnMultiLine(DisPlayContentList gl, boolean utf8);

    void displayQRCodeOnTerminal(QRCodeEntity qrCodeParam, OnDisplayQRCodeListener onDisplayQRCodeListener);
}
