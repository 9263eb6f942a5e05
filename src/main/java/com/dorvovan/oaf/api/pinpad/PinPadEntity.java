/*
 * Mutable settings for one keypad entry, passed to PinPad.inputPin, inputAmount and inputText.
 * Fields start at 0 and null and are never checked here, so whatever is set is passed on as it is.
 */
package com.dorvovan.oaf.api.pinpad;

import com.dorvovan.oaf.api.display.DisplayModeEnum;

/**
 * Settings of one PIN, amount or text entry on the terminal keypad.
 */
public class PinPadEntity {
    private int timeOut;
    private int lineNum;
    private DisplayModeEnum displayModeEnum;
    private int tpkType;

    public int getTimeOut() {
        return timeOut;
    }

    public int getLineNum() {
        return lineNum;
    }

    public DisplayModeEnum getDisplayModeEnum() {
        return displayModeEnum;
    }

    public int getTpkType() {
        return tpkType;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public void setDisplayModeEnum(DisplayModeEnum displayModeEnum) {
        this.displayModeEnum = displayModeEnum;
    }

    public void setTpkType(int tpkType) {
        this.tpkType = tpkType;
    }
}
