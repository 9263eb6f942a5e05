/*
 * Process-wide singleton that routes EventBus events to the SPP server connection and the SPP
 * client. init must run first: it stores the Context used to build the SppConnection, registers
 * for events and creates the SppClient. Each StartServerMarker toggles the server and an
 * EmptyMarker closes it, while connect and disconnect events of SPP type go to the client and
 * other types are ignored.
 */
package com.dorvovan.libbluetooth;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.fenvivio.ConnectEvent;
import org.fenvivio.ConnectTypeEvent;
import org.fenvivio.EmptyMarker;
import org.fenvivio.Event;
import org.fenvivio.StartServerMarker;

public class SppConnectMain {

    private Context context;

    private SppConnection sppConnection;
    private static SppConnectMain instance = new SppConnectMain();

    private SppClient sppClient;

    private SppConnectMain() {

    }

    public static SppConnectMain getInstance() {
        return instance;
    }

    /**
     * Repeated calls neither register twice nor replace the client, but each call overwrites the
     * stored Context.
     */
    public void init(Context context) {
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (sppClient == null){
            sppClient = new SppClient();
        }
    }

    @Subscribe
    public void onEvent(StartServerMarker startServerMarker) {
        if (sppConnection == null) {
            sppConnection = new SppConnection(context);
        }
        // started is a static flag on SppConnection. The first marker starts the server and sets
        // the flag, and later markers call stop while the flag stays true.
        if (!SppConnection.started) {
            sppConnection.start();
            SppConnection.started = true;
        } else {
            sppConnection.stop();
        }
    }

    @Subscribe
    public void onEvent(EmptyMarker emptyMarker) {
        // Needs an earlier StartServerMarker to have created sppConnection.
        sppConnection.close();
        SppConnection.started = false;
    }

    @Subscribe
    public void onEvent(ConnectEvent connectEvent){
        if (connectEvent.getConnectType() == Event.ConnectType.SPP){
            sppClient.connect(connectEvent.getAddress(),true);
        }
    }

    @Subscribe
    public void onEvent(ConnectTypeEvent connectType){
        if (connectType.getConnectType() == Event.ConnectType.SPP){
            sppClient.disconnect();
        }
    }

    public void unRegister() {
        if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
        }
    }
}
