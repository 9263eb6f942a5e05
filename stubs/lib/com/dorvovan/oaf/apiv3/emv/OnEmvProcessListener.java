// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Steps of an EMV transaction. Each step that needs an answer waits for the matching
// EmvHandler.onSet...Response call; onFinish ends the transaction.
package com.dorvovan.oaf.apiv3.emv;

import com.dorvovan.oaf.apiv3.device.reader.CardInfoEntity;

import java.util.List;

public interface OnEmvProcessListener {
    /** Answer: onSetRequestAmountResponse. */
    void onRequestAmount();

    /** Answer: onSetRemoveCardResponse. */
    void onRemoveCard();

    /** Answer: onSetPromptResponse. */
    void onPrompt(PromptEnum prompt);

    /** Answer: onSetSelAppResponse with the 1-based position of the chosen application. */
    void onSelApp(List<String> appNameList, List<CandidateAppInfoEntity> appInfoList, boolean isFirstSelectFail);

    /** Answer: onSetConfirmCardNoResponse. */
    void onConfirmCardNo(CardInfoEntity cardInfo);

    /** Answer: onSetPinInputResponse. */
    void onCardHolderInputPin(boolean isOnlinePin, int leftTimes);

    /** Answer: onSetCertVerifyResponse. */
    void onCertVerify(String certName, String certInfo);

    /** Answer: onSetOnlineProcResponse with the host's result. */
    void onOnlineProc();

    void onConfirmEcSwitch();

    /** Answer: onSetAfterFinalSelectedAppResponse. */
    void onAfterFinalSelectedApp();

    void onReadCardAgain();

    void onFinish(int retCode, EmvProcessResultEntity result);
}
