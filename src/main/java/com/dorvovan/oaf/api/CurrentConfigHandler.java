/*
 * Records the PathChecker being handled as terminal.currentFile and logs it, so later steps of the
 * update can read which entry is current.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.mpos.update.PathChecker;

import rx.functions.Action1;

class CurrentConfigHandler implements Action1<PathChecker> {

  final TerminalImpl terminal;

  CurrentConfigHandler(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call(PathChecker pathChecker) {
    terminal.currentFile = pathChecker;
    LogUtils.debug("当前文件配置 {}", terminal.currentFile);
  }
}
