/*
 * An RxJava Action0 that logs, then sets the authorized flag on the ConnectionState singleton to
 * false. It is the reverse of SetRebootFlagAction, which sets the same flag to true.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.LogUtils;

import org.fenvivio.ConnectionState;

import rx.functions.Action0;

class ClearRebootFlagAction implements Action0 {
  final TerminalImpl terminal;

  ClearRebootFlagAction(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call() {
    LogUtils.debug("清除等待重启标志");
    ConnectionState.getInstance().setAuthorized(false);
  }
}
