/*
 * Receives the MAC reply or the reason the calculation failed.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnCalculatMACListener {
    void onCalculatMACSuccess(CalculationMacEntity entity);

    void onCalculationMacFail(CaclMacFailEnum failEnum);
}
