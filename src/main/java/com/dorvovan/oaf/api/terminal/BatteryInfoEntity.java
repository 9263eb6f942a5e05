package com.dorvovan.oaf.api.terminal;

/**
 * Battery voltage in millivolts and state (0 normal, otherwise low).
 */
public class BatteryInfoEntity {
    private int mV;
    private int state;

    public void setmV(int mV) {
        this.mV = mV;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
