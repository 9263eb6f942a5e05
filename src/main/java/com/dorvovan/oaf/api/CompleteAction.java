/*
 * Calling it completes the terminal's updateSubject, so subscribers get onCompleted and no further
 * onNext values.
 */
package com.dorvovan.oaf.api;

import rx.functions.Action0;

class CompleteAction implements Action0 {

  final TerminalImpl terminal;

  CompleteAction(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call() {
    terminal.updateSubject.onCompleted();
  }
}
