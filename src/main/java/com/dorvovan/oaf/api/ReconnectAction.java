/*
 * On each Long tick, logs the attempt number counting from one (tick 0 logs 1). It then posts an
 * SPP ConnectEvent built from the device name and machine currently held by the ConnectionState
 * singleton, so every retry targets the last known device.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.fenvivio.ConnectEvent;
import org.fenvivio.ConnectionState;
import org.fenvivio.Event;

import rx.functions.Action1;

class ReconnectAction implements Action1<Long> {

  final TerminalImpl terminal;

  ReconnectAction(TerminalImpl terminal) {
    this.terminal = terminal;
  }

  @Override public void call(Long attempt) {
    LogUtils.debug("发起自动重连尝试{}次", attempt + 1);
    EventBus.getDefault().post(new ConnectEvent(ConnectionState.getInstance().getDeviceName(), Event.ConnectType.SPP, false, ConnectionState.getInstance().getConnectMachine()));
  }
}
