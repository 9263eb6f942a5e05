/*
 * On an error in the stream, reports UPDATE_FAIL to the terminal's firmware listener. It does
 * nothing if no listener is set, and it never reads the Throwable.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareResultEnum;

import rx.functions.Action1;

class FirmwareUpdateErrorHandler implements Action1<Throwable> {

  final TerminalImpl terminal;

  FirmwareUpdateErrorHandler(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call(Throwable throwable) {
    if (terminal.firmwareListener != null) {
      terminal.firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
    }
  }
}
