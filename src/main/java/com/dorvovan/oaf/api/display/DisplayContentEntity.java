/*
 * Immutable line for the multi-line display, fixed at construction.
 */
package com.dorvovan.oaf.api.display;

/**
 * One line of text for the terminal screen.
 */
public class DisplayContentEntity {
    /**
     * Written as one byte by MultiLineTransBytes, so only the low 8 bits are sent.
     */
    private int row;
    private DisplayModeEnum displayMode;
    /**
     * A null alignment is sent as left.
     */
    private DisplayDirectEnum displayDirect;
    /**
     * May be null; MultiLineTransBytes then sends zero-length text.
     */
    private String content;

    public DisplayContentEntity(int row, DisplayModeEnum displayMode, DisplayDirectEnum displayDirect, String content) {
        this.row = row;
        this.displayMode = displayMode;
        this.displayDirect = displayDirect;
        this.content = content;
    }

    public int getRow() {
        return row;
    }

    public DisplayModeEnum getDisplayMode() {
        return displayMode;
    }

    public DisplayDirectEnum getDisplayDirect() {
        return displayDirect;
    }

    public String getContent() {
        return content;
    }
}
