package com.dorvovan.oaf.api.display;

/**
 * A QR code to show on the terminal screen at a position, for keepTime seconds.
 */
public class QRCodeEntity {
    private String content;
    private int keepTime;
    private int x_position;
    private int y_position;

    public String getContent() {
        return content;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public int getX_position() {
        return x_position;
    }

    public int getY_position() {
        return y_position;
    }
}
