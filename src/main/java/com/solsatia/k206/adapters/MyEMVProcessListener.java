/*
 * Receives EMV card-processing callbacks from the reader SDK and logs the arguments of the PIN,
 * certificate, card-number and application-selection prompts, without answering any prompt or
 * keeping state.
 */
package com.solsatia.k206.adapters;

import com.dorvovan.oaf.api.emv.ICCardEntity;
import com.dorvovan.oaf.api.emv.OnEmvProcessListener;
import com.solsatia.core.utils.LogUtils;

import java.util.List;

public class MyEMVProcessListener implements OnEmvProcessListener {
    @Override
    public void onCardHolderInputPin(boolean b, int i) {
        LogUtils.d("onCardHolderInputPin>>>>b=" + b + "  >>>>>i=" + i);
    }

    @Override
    public void onCertVerify(String s, String s1) {
        LogUtils.d("onCertVerify>>>>s=" + s + "  >>>>>s1=" + s1);
    }

    @Override
    public void onConfirmCardNo(String s) {
        LogUtils.d("onConfirmCardNo>>>>s=" + s);
    }

    @Override
    public void onSelApp(List<String> list, boolean b) {
        // Logs only how many candidate applications there are, not their names; a null list would
        // throw here.
        LogUtils.d("onSelApp>>>>>>" + list.size() + " >>>>b=" + b);
    }

    @Override
    public void onEmvProcessResult(ICCardEntity iccEntity) {

    }
}
