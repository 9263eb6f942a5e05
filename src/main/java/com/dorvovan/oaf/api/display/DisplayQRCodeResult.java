package com.dorvovan.oaf.api.display;

/**
 * Reply to the QR code display: 0 shown, 1 wrong position, 2 other error; -1 for an empty payload.
 */
public class DisplayQRCodeResult {
    private int result = -1;

    public DisplayQRCodeResult(byte[] data) {
        if (data != null && data.length > 0) {
            result = data[0];
        }
    }

    public int getDisplayQRCodeResult() {
        return result;
    }
}
