package com.dorvovan.oaf.api.beeper;

/**
 * result 0 when the beep was played, -2 when the parameters were refused.
 */
public interface OnBeepListener {
    void onComplete(int result);
}
