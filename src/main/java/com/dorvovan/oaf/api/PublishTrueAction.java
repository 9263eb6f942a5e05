/*
 * Emits true on the terminal's updateSubject, for places that need an Action0 rather than an
 * Action1.
 */
package com.dorvovan.oaf.api;

import rx.functions.Action0;

class PublishTrueAction implements Action0 {

  final TerminalImpl terminal;

  PublishTrueAction(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call() {
    terminal.updateSubject.onNext(true);
  }
}
