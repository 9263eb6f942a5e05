/*
 * Delivers the reply to the twenty-one info request as a DeviceTwentyOneEntity.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnGetDeviceKSNListener {
    void onReceiveTwentyOneInfo(DeviceTwentyOneEntity entity);
}
