/*
 * Handles errors from the service-discovery timeout stream, and only a TimeoutException acts. In
 * that case it enables the Bluetooth adapter if it is off, then closes and clears the manager's
 * gatt. It then schedules DiscoverRetryTask on the main looper 500 ms later to reconnect. Any
 * other error is ignored.
 */
package com.dorvovan.libble;

import android.os.Handler;
import android.os.Looper;

import com.dorvovan.common.LogUtils;

import java.util.concurrent.TimeoutException;

import rx.functions.Action1;

class DiscoverTimeoutAction implements Action1<Throwable> {

    final BleGattCallback gattCallback;

    DiscoverTimeoutAction(BleGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    @Override
    public void call(Throwable throwable) {

        if (throwable instanceof TimeoutException) {
            LogUtils.error("discover service timeout!");

            if (!gattCallback.manager.adapter.isEnabled()) {
                gattCallback.manager.adapter.enable();
            }
            if (gattCallback.manager.gatt != null) {
                gattCallback.manager.gatt.close();
                gattCallback.manager.gatt = null;
            }
            new Handler(Looper.getMainLooper())
                    .postDelayed(new DiscoverRetryTask(this), 500L);
        }
    }
}
