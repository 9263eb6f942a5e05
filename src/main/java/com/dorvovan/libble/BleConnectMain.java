/*
 * Routes EventBus events to BLE actions through one eagerly created instance. init registers that
 * instance with the default EventBus and creates a GattManager once, and once uninit unregisters
 * it no handler below runs. Every handler runs on the main thread. InitEvent starts a scan through
 * a lazily built BleStateHelper and EmptyMarker stops it. ConnectEvent and ConnectTypeEvent
 * connect or disconnect the GattManager, ignoring events whose connect type is not BLE.
 */
package com.dorvovan.libble;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenvivio.ConnectEvent;
import org.fenvivio.ConnectTypeEvent;
import org.fenvivio.EmptyMarker;
import org.fenvivio.ErrorEvent;
import org.fenvivio.Event;
import org.fenvivio.InitEvent;

/**
 * Connect Main Utility,provide the initialization and destruction of the
 * component, the interface is open only on connectivity-related events.
 */

public class BleConnectMain {

    private static BleConnectMain instance = new BleConnectMain();

    private GattManager bleManager;
    private BleStateHelper stateHelper;

    private BleConnectMain() {
    }

    public static BleConnectMain getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }

        // The manager is created only once, so an init after uninit reuses it along with the
        // Context it was first given.
        if (null == bleManager) {
            bleManager = new GattManager(context);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitEvent event) {
        if (null == stateHelper) {
            stateHelper = new BleStateHelper();
        }
        // startScan2 runs on every InitEvent, even when the helper already exists.
        stateHelper.startScan2();
    }


    public void uninit() {
        if (EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().unregister(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyMarker event) {
        if (null != stateHelper) {
            stateHelper.stopScan2();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConnectEvent event) {
        if (event.getConnectType() == Event.ConnectType.BLE) {
            // Secure mode is applied before connect. A false return from connect is posted as
            // ConnectInvokeFail rather than thrown.
            bleManager.setSecure(event.isSecure());
            if (!bleManager.connect(event.getAddress(), event.isFlag())) {
                EventBus.getDefault().post(new ErrorEvent(Event.ErrorCode.ConnectInvokeFail));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConnectTypeEvent event) {
        if (event.getConnectType() == Event.ConnectType.BLE) {
            bleManager.disconnect();
        }
    }


}
