/*
 * Logs, then sets the authorized flag on the ConnectionState singleton to true.
 * ClearRebootFlagAction sets it back to false, so the two bracket the span in which the flag is
 * set.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.LogUtils;

import org.fenvivio.ConnectionState;

import rx.functions.Action0;

class SetRebootFlagAction implements Action0 {
  final TerminalImpl terminal;

  SetRebootFlagAction(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call() {
    LogUtils.debug("置起等待重启标志");
    ConnectionState.getInstance().setAuthorized(true);
  }
}
