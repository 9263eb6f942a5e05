/*
 * Reports UPDATE_FAIL to the terminal's firmware listener whenever it is handed a Throwable. It
 * does nothing when firmwareListener is null, and the Throwable is not read.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareResultEnum;

import rx.functions.Action1;

class FirmwareUpdateFailureHandler implements Action1<Throwable> {

  final TerminalImpl terminal;

  FirmwareUpdateFailureHandler(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call(Throwable throwable) {
    if (terminal.firmwareListener != null) {
      terminal.firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
    }
  }
}
