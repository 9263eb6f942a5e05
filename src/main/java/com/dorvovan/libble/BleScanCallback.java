/*
 * Turns results from the Lollipop-and-later BLE scanner into EventBus posts. Each scan failure
 * becomes a StatusCode carrying the platform error code, and each scan result becomes a
 * DeviceHolder wrapping the found device. Subscribers therefore receive devices without holding a
 * reference to the scanner.
 */
package com.dorvovan.libble;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.dorvovan.common.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.fenvivio.DeviceHolder;
import org.fenvivio.StatusCode;

class BleScanCallback extends ScanCallback {
    final BleStateHelper scanner;

    BleScanCallback(BleStateHelper scanner) {
        this.scanner = scanner;
    }


    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        LogUtils.error("onScanFailed(), errorCode:{}", errorCode);
        EventBus.getDefault().post(new StatusCode(errorCode));
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        LogUtils.debug("onScanResult() callbackType:{}", callbackType);
        //监听器入口->订阅者
        EventBus.getDefault().post(new DeviceHolder(result.getDevice()));
    }
}
