/*
 * Receives the terminal's reply after an online result is written to the card.
 */
package com.dorvovan.oaf.api.emv;

public interface OnCardWritebackListener {
    void onEmvICCardWriteback(ICCardWriteResultEntity result);
}
