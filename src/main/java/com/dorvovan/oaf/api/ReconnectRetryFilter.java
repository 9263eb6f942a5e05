/*
 * A Func1 predicate over a reconnect attempt counter that decides whether another reconnect may be
 * tried.
 */
package com.dorvovan.oaf.api;

import rx.functions.Func1;

class ReconnectRetryFilter implements Func1<Long, Boolean> {

  final TerminalImpl terminal;

  ReconnectRetryFilter(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  // Keeps retrying while attempt * 5 stays below 180.
  @Override public Boolean call(Long attempt) {
    // Ticks 0 through 35 pass, since 35 * 5 = 175. Tick 36 gives 180 and is rejected.
    return attempt * 5 < 180;
  }
}
