package com.dorvovan.oaf.api;

import org.fenvivio.ConnectionState;

import rx.functions.Action1;

class ReconnectNextAction implements Action1<Long> {

  final TerminalImpl terminal;

  ReconnectNextAction(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  /**
   * Runs after each reconnect attempt and keeps the authorized (waiting for reboot) flag set while
   * the terminal restarts; ClearRebootFlagAction clears it when the attempts run out.
   */
  @Override public void call(Long attempt) {
    new SetRebootFlagAction(terminal).call();
  }
}
