package com.dorvovan.libble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dorvovan.common.LogUtils;

import java.util.UUID;

import oaf.datahub.transport.OtaManager;

import org.fenvivio.DataEvent;
import org.fenvivio.GattConnection;
import org.greenrobot.eventbus.EventBus;

import rx.subjects.BehaviorSubject;

/**
 * Holds one BLE connection to the terminal. After service discovery it picks the write and notify
 * characteristics, turns notifications on and, once the descriptor write is confirmed, hands the
 * link to the hub as a GattConnection. Notifications are posted as DataEvent.
 */
@SuppressLint("MissingPermission")
public class GattManager {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BleGattCallback callback = new BleGattCallback(this);
    private String address;
    private boolean secure;
    private boolean flag;
    private boolean ready;
    private BluetoothGattCharacteristic writeCharacteristic;

    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothGatt gatt;
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    BehaviorSubject<String> connectSubject;
    /**
     * Time allowed for service discovery, in milliseconds.
     */
    long connectTimeout = 10000L;

    public GattManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    /**
     * Starts a connection to address; false if it could not even be started.
     */
    public boolean connect(String address, boolean flag) {
        this.address = address;
        this.flag = flag;
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        closeGatt();
        resetState();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        gatt = device.connectGatt(context, false, callback);
        return gatt != null;
    }

    public void reconnect() {
        connect(address, flag);
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void closeGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    public void resetState() {
        ready = false;
        writeCharacteristic = null;
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * Status codes the platform reports without documenting them (133 and the like); they call for
     * a fresh connection.
     */
    public boolean isUndocumentedStatus(int status) {
        return status == 133 || status == 129 || status == 257;
    }

    /**
     * Called once notifications are on: the link is handed to the hub and to the OTA manager.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        if (ready && gatt != null) {
            OtaManager.getInstance().setGatt(gatt);
            EventBus.getDefault().post(new GattConnection(gatt.getDevice(), gatt, writeCharacteristic, BluetoothGatt.GATT_SUCCESS));
        }
    }

    /**
     * Picks the data service and its characteristics after discovery and asks for notifications;
     * false if no usable service is there.
     */
    public boolean isInitComplete() {
        if (gatt == null) {
            return false;
        }
        BluetoothGattCharacteristic notify = null;
        BluetoothGattCharacteristic write = null;
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic serviceNotify = null;
            BluetoothGattCharacteristic serviceWrite = null;
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                if (serviceNotify == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    serviceNotify = characteristic;
                }
                if (serviceWrite == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    serviceWrite = characteristic;
                }
            }
            if (serviceNotify != null && serviceWrite != null) {
                notify = serviceNotify;
                write = serviceWrite;
                if (service.getUuid().equals(Nin.SERVICE_INFO[0])) {
                    break;
                }
            }
        }
        if (notify == null) {
            LogUtils.error("no data service found");
            return false;
        }
        writeCharacteristic = write;
        if (!gatt.setCharacteristicNotification(notify, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            setReady(true);
            return true;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * Posts the bytes of a notification as a DataEvent.
     */
    static void handleCharacteristic(GattManager manager, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (value != null && value.length > 0) {
            EventBus.getDefault().post(new DataEvent(value.clone()));
        }
    }
}
