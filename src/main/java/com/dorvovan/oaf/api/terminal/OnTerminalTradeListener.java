/*
 * Receives the outcome of setting trade info, or the trade info read back.
 */
package com.dorvovan.oaf.api.terminal;

public interface OnTerminalTradeListener {
    void onReceiveSetTerminalInfo(SetTerminalResultEnum result);

    void onReceiveGetTerminalInfo(TerminalTradeEntity terminalTradeEntity);
}
