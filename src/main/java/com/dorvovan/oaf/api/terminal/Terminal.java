/*
 * Terminal-level operations: battery, info, clock, merchant trade data, reset and updates from a
 * file path. Info and clock reads share OnGetTerminalInfoListener. Setting the clock and resetting
 * take no listener.
 */
package com.dorvovan.oaf.api.terminal;

public interface Terminal {
    void getBatteryState(OnGetTerminalInfoListener listener);

    void getTerminalInfo(OnGetTerminalInfoListener listener);

    void getTerminalTime(OnGetTerminalInfoListener listener);

    void getTerminalTradeInfo(OnTerminalTradeListener listener);

    void resetTerminal();

    void setTerminalTime(DateTimeEntity entity);

    void setTerminalTradeInfo(TerminalTradeEntity terminalTradeEntity, OnTerminalTradeListener listener);

    void updateTerminalCore(String filePath, OnUpdateFirmwareListener listener);

    void updateTerminalFirmware(String filePath, OnUpdateFirmwareListener listener);
}
