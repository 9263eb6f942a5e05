/*
 * Receives the amount entry reply or why the entry did not complete.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnInputAmountListener {
    void onInputAmountSuccess(InputAmountEntity entity);

    void onInputAmountFail(InputAmountFailEnum failEnum);
}
