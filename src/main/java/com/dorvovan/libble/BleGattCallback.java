/*
 * Turns Android GATT callbacks into updates on a shared GattManager and into EventBus events. A
 * successful connect starts a BehaviorSubject with a timeout: its first emission triggers service
 * discovery on the main thread, and onServicesDiscovered completes it. If completion does not
 * arrive within manager.connectTimeout, DiscoverTimeoutAction closes the gatt and retries. Failed
 * statuses close the gatt and post ErrorEvents, while a descriptor write either marks the manager
 * ready or disconnects it.
 */
package com.dorvovan.libble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.fenvivio.ErrorEvent;
import org.fenvivio.Event;
import org.fenvivio.ValueHolder;
import org.fenvivio.WriteSuccessEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

class BleGattCallback extends BluetoothGattCallback {

    final GattManager manager;

    BleGattCallback(GattManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        // Hands the manager's stored gatt to the static handler, not the gatt argument passed in
        // here.
        GattManager.handleCharacteristic(manager, manager.gatt, characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        LogUtils.debug("onCharacteristicRead status:{}. ", status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        LogUtils.debug("onCharacteristicWrite status: {}", status);
        // A failed write with a documented status is only logged.
        if (status == BluetoothGatt.GATT_SUCCESS) {

            EventBus.getDefault().post(new WriteSuccessEvent());

        } else if (manager.isUndocumentedStatus(status)) {

            manager.resetState();
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        LogUtils.info("onConnectionStateChange status:{}, connect status:{}", status, newState);

        // these statuses are handled like a normal state change
        if (status == 8 || status == 22) {
            // With the status forced to success, a newState of disconnected reaches the final else
            // branch and posts DeviceDisConnected instead of ConnectInvokeFail.
            status = BluetoothGatt.GATT_SUCCESS;
        }

        // This is tested before the generic failure check so that these statuses also get
        // resetState. Both branches close the gatt and post ConnectInvokeFail.
        if (manager.isUndocumentedStatus(status)) {
            LogUtils.error("UndocumentedErrorStatus:{}", status);
            manager.resetState();
            manager.closeGatt();
            EventBus.getDefault().post(new ErrorEvent(Event.ErrorCode.ConnectInvokeFail));
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {

            LogUtils.error("connect GATT fail.");
            manager.closeGatt();
            EventBus.getDefault().post(new ErrorEvent(Event.ErrorCode.ConnectInvokeFail));
            return;
        }

        // The state is stored only after the status checks pass, so a failed callback leaves the
        // previous state untouched.
        manager.connectionState = newState;

        if (newState == BluetoothProfile.STATE_CONNECTED && null != manager.gatt) {
            LogUtils.info("BTConnected to GATT server.");

            // The BehaviorSubject emits its initial empty string at once, which starts discovery.
            // The timeout then runs until onServicesDiscovered completes the subject.
            manager.connectSubject = BehaviorSubject.create("");
            manager.connectSubject.asObservable()
                    .timeout(manager.connectTimeout, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ServiceDiscoveryAction(this), new DiscoverTimeoutAction(this));

        } else {
            // Reached for any state other than connected, and also for connected when manager.gatt
            // is null.
            LogUtils.info("Disconnected from GATT server.");
            manager.closeGatt();
            EventBus.getDefault().post(new ErrorEvent(Event.ErrorCode.DeviceDisConnected));
        }
    }


    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
        LogUtils.debug("onDescriptorRead status:{}", status);
        if (null != descriptor) {
            LogUtils.debug("value:{}", ByteUtils.byteArray2HexString(descriptor.getValue()));
        }
    }


    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        LogUtils.debug("onDescriptorWrite status: {}", status);
        // Only a successful descriptor write marks the manager ready; any failure disconnects.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            manager.setReady(true);
        } else {
            manager.disconnect();
        }
    }


    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        LogUtils.debug("mtu:{},status:{}", mtu, status);

    }


    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

        // The RSSI is posted whatever the status value.
        EventBus.getDefault().post(new ValueHolder(rssi));
    }


    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {

        // Completing the subject stops the discovery timeout before the status is checked, so a
        // failed discovery disconnects without a timeout retry.
        if (manager.connectSubject != null) {
            LogUtils.info("ending Discover Services");
            manager.connectSubject.onCompleted();
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {

            LogUtils.debug("onServicesDiscovered waiting for init complete");
            // A successful discovery keeps the link only when isInitComplete already returns true.
            if (!manager.isInitComplete()) {
                manager.disconnect();
            }

        } else {

            LogUtils.error("onServicesDiscovered error: {}.", status);
            manager.disconnect();
        }

    }
}
