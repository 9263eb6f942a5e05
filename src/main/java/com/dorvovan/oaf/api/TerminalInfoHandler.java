/*
 * Handles the terminal information the device reports after connecting, on behalf of the
 * CommunicationImpl it is built with. From a non-empty firmware version it classifies the machine
 * model, derives a machine code and records status, error, download and serial data in the
 * ConnectionState singleton and the device store. It then either signals an update or no-app state
 * when the connection is authorized, or sets the terminal clock and reports the device as
 * connected. A NullPointerException anywhere in this flow disconnects the device when a connect
 * listener is set.
 */
package com.dorvovan.oaf.api;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dorvovan.common.ConstUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.terminal.DateTimeEntity;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.dorvovan.oaf.database.DataPersistence;
import com.dorvovan.oaf.mpos.InnerEvent;
import com.dorvovan.oaf.mpos.update.PathChecker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.fenvivio.ConnectionState;
import org.fenvivio.Event;

class TerminalInfoHandler implements OnGetTerminalInfoListener {
    /**
     * Gives access to the connect listener and to disconnectDevice. The terminal used for setting
     * the time is read statically from CommunicationImpl instead.
     */
    final CommunicationImpl communicationImpl;

    TerminalInfoHandler(CommunicationImpl communicationImpl) {
        this.communicationImpl = communicationImpl;
    }

    @Override
    public void onGetTerminalInfo(TerminalInfoEntity terminalInfoEntity) {
        LogUtils.debug("communication--onReceiveTerminalInfo().");
        if (terminalInfoEntity != null) {
            try {
                String terminalType = terminalInfoEntity.getFirmwareVersion();
                LogUtils.debug("firmwareVersion:{}", terminalType);
                if (!TextUtils.isEmpty(terminalType)) {
                    // Matching is case-insensitive, and the first group that matches wins. For
                    // example, "v61-a7" becomes K200, not K100S, because "a7" is checked first.
                    terminalType = terminalType.toLowerCase();
                    Event.ConnectMachine cm;
                    if (terminalType.contains("v9a")
                            || terminalType.contains("v9b")
                            || terminalType.contains("v9c")
                            || terminalType.contains("v98")
                            || terminalType.contains("v9f")
                            || terminalType.contains("a0")
                            || terminalType.contains("a7")) {
                        cm = Event.ConnectMachine.K200;
                    } else if (terminalType.contains("v60")) {
                        cm = Event.ConnectMachine.K100;
                    } else if (terminalType.contains("v61")) {
                        cm = Event.ConnectMachine.K100S;
                    } else if (terminalType.contains("v32")) {
                        cm = Event.ConnectMachine.N1C;
                    } else {
                        cm = Event.ConnectMachine.OTHER;
                    }

                    ConnectionState.getInstance().setConnectMachine(cm);

                    // Takes the second and third characters, so "v61x" gives "61". A version
                    // shorter than three characters throws StringIndexOutOfBoundsException, which
                    // the NullPointerException handler does not catch.
                    String machineCode = terminalType.substring(1, 3);
                    ConnectionState.getInstance().setMachineCode(machineCode);

                    ConnectionState.getInstance().onStatus(terminalInfoEntity.getBluetoothType());
                    ConnectionState.getInstance().onError(terminalInfoEntity.getPbocType());

                    ConnectionState.getInstance().setFirmwareDownType(terminalInfoEntity.getFirmwareDownType());
                    ConnectionState.getInstance().setFirmwareDownSize(terminalInfoEntity.getFirmwareDownSize());

                    String sns = terminalInfoEntity.getSn();
                    // The serial number is stored only when the firmware version is non-empty.
                    DataPersistence.getInstance().setDeviceSn(sns);
                }

                // This runs even when the firmware version is empty.
                ConnectionState.getInstance().setAppVersion(terminalInfoEntity.getAppVersion());
                ConnectionState.getInstance().setFirmwareVersion(terminalInfoEntity.getFirmwareVersion());
                LogUtils.debug("appVer {},firmwareVer {}", ConnectionState.getInstance().getAppVersion(), ConnectionState.getInstance().getFirmwareVersion());


                // An app version holding 17 'F's in any case counts as not set.
                String fPattern = "";
                for (int i = 0; i < 17; i++) {
                    fPattern = fPattern + "F";
                }

                if (ConnectionState.getInstance().isAuthorized()) {
                    LogUtils.debug("升级等待重启中");
                    // Signals an update when the app version is set, not all 'F' and the unzip path
                    // check fails, or whenever there is no separate update. Otherwise the no-app
                    // event is posted.
                    if ((!TextUtils.isEmpty(ConnectionState.getInstance().getAppVersion()) && !ConnectionState.getInstance().getAppVersion().toUpperCase().contains(fPattern) && !PathChecker.checkPath(ConstUtils.UNZIPPATH)) || !ConnectionState.getInstance().isSeparateUpdate()) {
                        LogUtils.debug("提示有应用需要升级");
                        EventBus.getDefault().post(new InnerEvent.NeedUpdateEvent());

                        // Listeners get the update notice after the bus event has been posted.
                        if (communicationImpl.connectListener != null) {
                            communicationImpl.connectListener.onNeedUpdate();
                        }
                    } else {
                        LogUtils.debug("无应用，进入升级状态");
                        EventBus.getDefault().post(new InnerEvent.NoAppEvent());
                    }
                } else {
                    if (CommunicationImpl.terminal != null) {
                        // Pauses the calling thread 50 ms before the time command is sent.
                        SystemClock.sleep(50);
                        // Locale.ENGLISH keeps the digits ASCII. Splitting at '-' gives an 8-digit
                        // date part and a 6-digit time part for DateTimeEntity.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH);
                        Date curDate = new Date();
                        String str = formatter.format(curDate);
                        String[] time = str.split("-");
                        DateTimeEntity dateTime = new DateTimeEntity(time[0], time[1]);
                        CommunicationImpl.terminal.setTerminalTime(dateTime);
                    }
                    // Reports the connection even when no terminal is available to set the time
                    // on.
                    if (communicationImpl.connectListener != null) {
                        communicationImpl.connectListener.onDeviceConnected();
                    }
                }
            } catch (NullPointerException e) {
                LogUtils.error(e.getMessage());
                // Disconnects only when a connect listener is set. Otherwise the error is just
                // logged.
                if (communicationImpl.connectListener != null) {
                    communicationImpl.disconnectDevice();
                }
            }
        }
    }

    @Override
    public void onGetTerminalTime(DateTimeEntity dateTime) {

    }

    @Override
    public void onReceiveBatteryState(boolean batteryLow) {

    }
}
