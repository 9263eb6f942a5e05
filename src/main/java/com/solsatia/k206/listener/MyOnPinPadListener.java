/*
 * Turns PIN-pad key-loading results into log lines: each of the three load callbacks passes its
 * result enum to one shared helper, which logs either a fixed message for the failure kind or the
 * caller's success text. Nothing is returned or stored, so the outcome is visible only in the log.
 */
package com.solsatia.k206.listener;

import com.dorvovan.oaf.api.pinpad.OnLoadKeyResultEnum;
import com.dorvovan.oaf.api.pinpad.OnPinPadListener;
import com.solsatia.core.utils.LogUtils;

public class MyOnPinPadListener implements OnPinPadListener {
    /**
     * Logs s only on SUCCESS; an enum constant not listed matches no case and logs nothing, and a
     * null result throws NullPointerException at the switch.
     */
    private void processWorkKeyData(OnLoadKeyResultEnum result, String s) {
        switch (result) {
            case SUCCESS:
                LogUtils.d(s);
                break;
            case ALGORITHM_NOTSUPPORT:
                LogUtils.d("algorithm not supported");
                break;
            case KEY_NOT_EXIST:
                LogUtils.d("key not exist");
                break;
            case PARAMETER_ERROR:
                LogUtils.d("Parameter error");
                break;
            case OTHER_ERROR:
                LogUtils.d("Other error");
                break;
        }
    }

    @Override
    public void onLoadEncryptMKey(OnLoadKeyResultEnum onLoadKeyResultEnum) {
        // Reuses the plain master key's success text, so the log cannot tell the two load paths
        // apart.
        processWorkKeyData(onLoadKeyResultEnum, "master key update success");
    }

    @Override
    public void onLoadMasterKey(OnLoadKeyResultEnum onLoadKeyResultEnum) {
        processWorkKeyData(onLoadKeyResultEnum, "master key update success");
    }

    @Override
    public void onLoadWorkingKey(OnLoadKeyResultEnum onLoadKeyResultEnum) {
        processWorkKeyData(onLoadKeyResultEnum, "Working key update success");
    }
}
