/*
 * Receives terminal info, the terminal date and time, and whether the battery is fine.
 */
package com.dorvovan.oaf.api.terminal;

public interface OnGetTerminalInfoListener {
    void onGetTerminalInfo(TerminalInfoEntity terminalInfoEntity);

    void onGetTerminalTime(DateTimeEntity dateTimeEntity);

    void onReceiveBatteryState(boolean batteryOk);
}
