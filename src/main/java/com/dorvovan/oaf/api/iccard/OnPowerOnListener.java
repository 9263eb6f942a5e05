/*
 * Receives the power-on reply, or why powering the card failed.
 */
package com.dorvovan.oaf.api.iccard;

public interface OnPowerOnListener {
    void onPowerOnSuccess(PowerOnResultEntity powerOnResultEntity);

    void onPowerOnFail(PowerOnFailEnum failEnum);
}
