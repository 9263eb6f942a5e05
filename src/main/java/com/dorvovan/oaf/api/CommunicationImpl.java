/*
 * Acts as the SDK entry point. It opens and closes a BLE, SPP or USB link, drives device scanning
 * and connection through EventBus events, and hands out lazily created device helpers. open must
 * run first, because it records the link type that startConnect, disconnectDevice and close branch
 * on. Scan results, scan errors, service discovery and disconnects come back as MAIN-thread events
 * and are routed to the most recently supplied scanner or connect listener. Once services are
 * discovered, it requests terminal info through the Terminal helper.
 */
package com.dorvovan.oaf.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import com.dorvovan.common.LogUtils;
import com.dorvovan.libble.BleConnectMain;
import com.dorvovan.libbluetooth.SppConnectMain;
import com.dorvovan.oaf.api.beeper.Beeper;
import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.communication.Communication;
import com.dorvovan.oaf.api.communication.OnDeviceConnectListener;
import com.dorvovan.oaf.api.communication.OnDeviceScannerListener;
import com.dorvovan.oaf.api.communication.ScanFailEnum;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.iccard.ICCardHandler;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.printer.Printer;
import com.dorvovan.oaf.api.storage.Storage;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.Terminal;
import com.dorvovan.oaf.mpos.InnerEvent;

import hub.core.HubManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenvivio.ConnectEvent;
import org.fenvivio.ConnectionState;
import org.fenvivio.ConnectTypeEvent;
import org.fenvivio.DeviceHolder;
import org.fenvivio.DeviceInfo2;
import org.fenvivio.ErrorEvent;
import org.fenvivio.Event;
import org.fenvivio.StartScanEvent;
import org.fenvivio.StatusCode;
import org.fenvivio.StopScanEvent;
import org.fenvivio.UsbConnectEvent;
import org.fenvivio.UsbDisconnectEvent;

public class CommunicationImpl implements Communication {
    /**
     * Static, so the link type chosen in open is shared by every instance until open runs again.
     */
    private static Event.ConnectType connectType;
    private static Display display;
    /**
     * Package-private static. It is shared with the DeviceInfo2 handler, which creates it the same
     * way if getTerminal was never called.
     */
    static Terminal terminal;
    private static Printer printer;
    private static ICCardHandler icCardHandler;
    private static EmvHandler emvHandler;
    private static CardReader cardReader;
    private static PinPad pinPad;
    private static Storage storage;
    private static Beeper beeper;
    private OnDeviceScannerListener scannerListener;
    OnDeviceConnectListener connectListener;
    private Context context = null;
    /**
     * Each instance builds its own TerminalInfoHandler bound to itself and passes it to every
     * terminal-info request.
     */
    private OnGetTerminalInfoListener terminalInfoListener = new TerminalInfoHandler(this);

    public CommunicationImpl() {
        LogUtils.debug("CommunicationImpl().");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 关闭 SDK
     */
    @Override
    public void close() {
        LogUtils.debug("closeSDK()");
        // Posts the same ConnectTypeEvent that disconnectDevice uses for non-USB links. The hub,
        // ConnectionState and the BLE or SPP transport are then released in that order, and the
        // bus subscription goes last.
        EventBus.getDefault().post(new ConnectTypeEvent(connectType));
        HubManager.getInstance().release();
        ConnectionState.getInstance().unregister();
        // USB has no transport object to tear down here. Only BLE and SPP are uninitialised.
        if (connectType == Event.ConnectType.BLE) {
            BleConnectMain.getInstance().uninit();
        } else if (connectType == Event.ConnectType.SPP) {
            SppConnectMain.getInstance().unRegister();
        }
        unregisterEventBus();
    }

    /**
     * 主动断开与设备的连接
     */
    @Override
    public void disConnect(OnDeviceConnectListener connectListener) {
        // The listener is stored before disconnecting so that the ErrorEvent handler can report
        // the drop to it.
        this.connectListener = connectListener;
        LogUtils.debug("startDisConnect()");
        disconnectDevice();
        // NeedUpdateEvent is posted only while ConnectionState reports authorized, the same
        // condition startConnect checks.
        if (ConnectionState.getInstance().isAuthorized()) {
            EventBus.getDefault().post(new InnerEvent.NeedUpdateEvent());
        }
    }

    /**
     * 获取蜂鸣器接口
     *
     * @return Beeper
     */
    @Override
    public Beeper getBeeper() {
        // Each getter creates its helper once and keeps it in a static field, so every instance
        // returns the same object. Helpers that subscribe to EventBus in their constructors
        // therefore register only once.
        if (beeper == null) {
            beeper = new BeeperImpl();
        }
        return beeper;
    }

    /**
     * 获取屏幕接口
     *
     * @return Display
     */
    @Override
    public Display getDisplay() {
        if (display == null) {
            display = new DisplayImpl();
        }
        return display;
    }

    /**
     * 获取存储接口
     *
     * @return Storage
     */
    @Override
    public Storage getStorage() {
        if (storage == null) {
            storage = new StorageImpl();
        }
        return storage;
    }

    /**
     * 获取 POS 相关信息接口
     *
     * @return Terminal
     */
    @Override
    public Terminal getTerminal() {
        if (terminal == null) {
            terminal = new TerminalImpl();
        }
        return terminal;
    }

    /**
     * 获取到扫描的结果
     *
     * @param deviceHolder 蓝牙设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("MissingPermission")
    public void onEventMainThread(DeviceHolder deviceHolder) {
        LogUtils.debug("onReceive BackScanResult. deviceName,deviceAddr:{},{}",
                deviceHolder.getDevice() == null ? null : deviceHolder.getDevice().getName(),
                deviceHolder.getDevice() == null ? null : deviceHolder.getDevice().getAddress());
        LogUtils.debug("listener:{}", scannerListener);
        // A holder with a device goes to onScannerResult. A holder without one becomes
        // INTERNAL_ERROR, and either path needs a scanner listener to have any effect.
        if (deviceHolder.getDevice() != null) {
            if (scannerListener != null) {
                scannerListener.onScannerResult(deviceHolder.getDevice());
                return;
            }
        }
        if (scannerListener != null) {
            scannerListener.onScanFailed(ScanFailEnum.INTERNAL_ERROR);
        }
    }

    /**
     * 打开一个连接
     *
     * @param connectType 连接类型
     * @param context     上下文
     */
    @Override
    public void open(Event.ConnectType connectType, Context context) {
        LogUtils.debug("openSDK()--connectType:{}", connectType);
        this.connectType = connectType;
        this.context = context;
        // The returned instance is discarded. The call only obtains the shared ConnectionState
        // before the hub is initialised.
        ConnectionState.getInstance();
        HubManager.getInstance().init(true);
        if (connectType == Event.ConnectType.BLE) {
            // USB needs no transport init here. Its connect and disconnect go through dedicated
            // Usb events instead.
            BleConnectMain.getInstance().init(context);
        } else if (connectType == Event.ConnectType.SPP) {
            SppConnectMain.getInstance().init(context);
        }
    }

    /**
     * 与设备建立连接
     * @param deviceID        MAC地址(BLE,SPP)
     * @param connectListener 连接结果的监听
     */
    @Override
    public void startConnect(String deviceID, OnDeviceConnectListener connectListener) {
        // The NeedUpdateEvent is posted before the new listener is stored and before the connect
        // event goes out.
        if (ConnectionState.getInstance().isAuthorized()) {
            EventBus.getDefault().post(new InnerEvent.NeedUpdateEvent());
        }
        LogUtils.debug("startConnect()-- macAddr:{}", deviceID);
        this.connectListener = connectListener;
        // For USB, deviceID is not used. Other link types pass it with the stored connectType in a
        // ConnectEvent.
        if (connectType == Event.ConnectType.USB) {
            EventBus.getDefault().post(new UsbConnectEvent());
        } else {
            EventBus.getDefault().post(new ConnectEvent(deviceID, connectType, true, true));
        }
    }

    /**
     * 开始扫描设备
     *
     * @param deviceScannerListener 扫描设备的监听
     */
    @Override
    public void startScanner(OnDeviceScannerListener deviceScannerListener) {
        LogUtils.debug("startScanner()");
        // Replaces any earlier scanner listener, so results of an older scan reach the new one.
        this.scannerListener = deviceScannerListener;
        EventBus.getDefault().post(new StartScanEvent());
    }

    /**
     * 停止扫描设备
     */
    @Override
    public void stopScanner() {
        LogUtils.debug("stopScanner()");
        EventBus.getDefault().post(new StopScanEvent());
    }


    /**
     * Used by disConnect. USB posts UsbDisconnectEvent, and BLE or SPP post ConnectTypeEvent with
     * the current link type.
     */
    final void disconnectDevice() {
        if (connectType == Event.ConnectType.USB) {
            EventBus.getDefault().post(new UsbDisconnectEvent());
        } else {
            EventBus.getDefault().post(new ConnectTypeEvent(connectType));
        }
    }

    /**
     * 扫描设备失败.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusCode statusCode) {
        LogUtils.debug("onReceive ScanFailed.");
        // Codes 1 to 5 map to scan-failure reasons. Any other code is ignored without a callback.
        switch (statusCode.getCode()) {
            case 1:
                if (scannerListener != null) {
                    scannerListener.onScanFailed(ScanFailEnum.ALREADY_STARTED);
                }
                break;
            case 2:
                if (scannerListener != null) {
                    scannerListener.onScanFailed(ScanFailEnum.APPLICATION_REGISTRATION_FAILED);
                }
                break;
            case 4:
                if (scannerListener != null) {
                    scannerListener.onScanFailed(ScanFailEnum.FEATURE_UNSUPPORTED);
                }
                break;
            case 3:
                if (scannerListener != null) {
                    scannerListener.onScanFailed(ScanFailEnum.INTERNAL_ERROR);
                }
                break;
            case 5:
                if (scannerListener != null) {
                    scannerListener.onScanFailed(ScanFailEnum.OUT_OF_HARDWARE_RESOURCES);
                }
                break;
        }
    }

    /**
     * 服务发现成功之后获取终端信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceInfo2 deviceInfo) {
        LogUtils.debug("onReceive service connect and discovered");
        // Waits 50 ms on the main thread before asking for terminal info, which holds up the UI
        // thread for that time.
        SystemClock.sleep(50);
        if (terminal == null) {
            terminal = new TerminalImpl();
        }
        terminal.getTerminalInfo(terminalInfoListener);
    }

    /**
     * 服务断开连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorEvent errorEvent) {
        LogUtils.debug("onReceive service disconnect!");
        // While authorized, a service drop only marks the state as disconnected and the listener
        // is not told. Otherwise onDeviceDisConnected is called.
        if (ConnectionState.getInstance().isAuthorized()) {
            LogUtils.debug("Cancel Delivery BTDisConnected event");
            ConnectionState.getInstance().setConnected(false);
        } else {
            if (connectListener != null) {
                connectListener.onDeviceDisConnected();
            }
        }
    }

    /**
     * 获取卡片读取接口
     *
     * @return CardReader
     */
    @Override
    public CardReader getCardReader() {
        if (cardReader == null) {
            cardReader = new CardReaderImpl();
        }
        return cardReader;
    }

    /**
     * 获取PINPAD接口
     *
     * @return PinPad
     */
    @Override
    public PinPad getPinPad() {
        if (pinPad == null) {
            pinPad = new PinPadImpl();
        }
        return pinPad;
    }


    /**
     * 获取与设备的连接状态
     *
     * @return boolean true,如果连接上了
     */
    @Override
    public boolean getConnectionStatus() {
        LogUtils.debug("getConnectionStatus()");
        // Reads the flag held by ConnectionState, which the ErrorEvent handler clears.
        return ConnectionState.getInstance().isConnected();
    }

    /**
     * 获取打印机接口
     *
     * @return Printer
     */
    @Override
    public Printer getPrinter() {
        if (printer == null) {
            printer = new PrinterImpl();
        }
        return printer;

    }

    /**
     * 获取EMV接口
     *
     * @return EmvHandler
     */
    @Override
    public EmvHandler getEmvHandler() {
        if (emvHandler == null) {
            emvHandler = new EmvHandlerImpl();
        }
        return emvHandler;
    }

    /**
     * 获取IC卡接口
     *
     * @return ICCard
     */
    @Override
    public ICCardHandler getICCard() {
        if (icCardHandler == null) {
            icCardHandler = new ICCardImpl();
        }
        return icCardHandler;
    }
}
