/*
 * Logs the SDK's connection, disconnection and update-needed notifications, keeping no connection
 * state of its own.
 */
package com.solsatia.k206.adapters;

import com.dorvovan.oaf.api.communication.OnDeviceConnectListener;
import com.solsatia.core.utils.LogUtils;

public class MyOnDeviceConnectListener implements OnDeviceConnectListener {

    @Override
    public void onDeviceConnected() {
        LogUtils.d("onDeviceConnected>>>>>>链接成功");
    }

    @Override
    public void onDeviceDisConnected() {
        LogUtils.d("onDeviceDisConnected>>>>>>链接失敗");
    }

    @Override
    public void onNeedUpdate() {
        // Only logged; no update is started from here.
        LogUtils.d("onNeedUpdate>>>>>>");
    }
}
