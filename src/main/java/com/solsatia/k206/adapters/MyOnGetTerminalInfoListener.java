/*
 * Implements the terminal-info listener with empty callbacks for terminal details, clock and
 * battery state, so results delivered here are neither logged nor stored.
 */
package com.solsatia.k206.adapters;

import com.dorvovan.oaf.api.terminal.DateTimeEntity;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;

public class MyOnGetTerminalInfoListener implements OnGetTerminalInfoListener {
    @Override
    public void onGetTerminalInfo(TerminalInfoEntity terminalInfoEntity) {

    }

    @Override
    public void onGetTerminalTime(DateTimeEntity dateTimeEntity) {

    }

    @Override
    public void onReceiveBatteryState(boolean b) {

    }
}
