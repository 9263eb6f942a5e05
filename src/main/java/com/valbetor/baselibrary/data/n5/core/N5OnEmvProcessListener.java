/*
 * Declares the callbacks of an EMV process: PIN entry with an online flag and retry count,
 * application choice, card-number confirmation, and completion with a result code.
 */
package com.valbetor.baselibrary.data.n5.core;

import com.dorvovan.oaf.apiv3.device.reader.CardInfoEntity;
import com.dorvovan.oaf.apiv3.emv.EmvProcessResultEntity;

import java.util.List;

public interface N5OnEmvProcessListener {
    void onCardHolderInputPin(boolean isOnLinePin, int retry);
    void selectApp(List<String> appNameList);
    void onConfirmCardNo(CardInfoEntity cardInfoEntity);
    void onFinish(int nRet, EmvProcessResultEntity emvProcessResultEntity);
    void onAfterFinalSelectedApp();
}
