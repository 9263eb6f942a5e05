/*
 * Logs an error, then posts an ErrorEvent with DeviceDisConnected on the default EventBus. After
 * that it reports UPDATE_FAIL to the terminal's firmware listener if one is set. The event is
 * posted whether or not a listener exists.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareResultEnum;

import org.greenrobot.eventbus.EventBus;
import org.fenvivio.ErrorEvent;
import org.fenvivio.Event;

import rx.functions.Action0;

class ReconnectTimeoutAction implements Action0 {

  final TerminalImpl terminal;

  ReconnectTimeoutAction(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call() {
    LogUtils.error("等待core重启自动重连超时");
    EventBus.getDefault().post(new ErrorEvent(Event.ErrorCode.DeviceDisConnected));
    if (terminal.firmwareListener != null) {
      terminal.firmwareListener.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
    }
  }
}
