/*
 * Ignores the Long it receives, logs, and emits true on the terminal's updateSubject. This is the
 * same signal PublishTrueAction sends, but triggered by a tick.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.LogUtils;

import rx.functions.Action1;

class NextFileDownloadAction implements Action1<Long> {

  final TerminalImpl terminal;

  NextFileDownloadAction(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call(Long aLong) {
    LogUtils.debug("发起下一个文件下载事件");
    terminal.updateSubject.onNext(true);
  }
}
