/*
 * Callbacks during an EMV transaction for PIN entry, certificate check, card number confirmation
 * and app selection, plus the final result.
 */
package com.dorvovan.oaf.api.emv;

import java.util.List;

public interface OnEmvProcessListener {
    void onCardHolderInputPin(boolean isOnlinePin, int leftTimes);

    void onCertVerify(String certType, String certNo);

    void onConfirmCardNo(String cardNo);

    void onSelApp(List<String> appNameList, boolean isFirstSelect);

    void onEmvProcessResult(ICCardEntity iccEntity);
}
