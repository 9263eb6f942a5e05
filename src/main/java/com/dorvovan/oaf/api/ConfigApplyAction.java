/*
 * For each PathChecker it receives, asks the terminal to start downloading the file at that
 * entry's path.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.oaf.mpos.update.PathChecker;

import rx.functions.Action1;

class ConfigApplyAction implements Action1<PathChecker> {

  final TerminalImpl terminal;

  ConfigApplyAction(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call(PathChecker pathChecker) {
    terminal.startDownload(pathChecker.getFilePath());
  }
}
