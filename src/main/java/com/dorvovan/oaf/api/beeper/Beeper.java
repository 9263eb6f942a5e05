/*
 * Beep command interface; the outcome arrives through OnBeepListener.onComplete.
 */
package com.dorvovan.oaf.api.beeper;

public interface Beeper {
    void beep(int beepMode, int frequency, int onTimeInterval, int offTimeInterval, OnBeepListener l);
}
