package com.valbetor.baselibrary.data.n5.core;

import android.content.Context;

import com.dorvovan.oaf.apiv3.emv.AidEntity;
import com.dorvovan.oaf.apiv3.emv.CapkEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * EMV parameters for the N5 kernel. Constructing it loads the lists; until then the getters
 * return null (N5Api then logs the init as failed).
 */
public class EmvUtils {

    /** Terminal applications; a card application is supported when its AID starts with one of these. */
    private static final String[] AIDS = {
            "A0000000031010",   // Visa credit/debit
            "A0000000032010",   // Visa Electron
            "A0000000041010",   // Mastercard
            "A0000000043060",   // Maestro
            "A0000000651010",   // JCB
            "A00000002501",     // American Express
            "A000000333010101", // UnionPay debit
            "A000000333010102", // UnionPay credit
            "A000000333010103", // UnionPay quasi-credit
    };

    private static List<AidEntity> aidList;
    private static List<CapkEntity> capkList;

    public EmvUtils(Context context) {
        List<AidEntity> aids = new ArrayList<>();
        for (String aid : AIDS) {
            AidEntity entity = new AidEntity();
            entity.setAid(aid);
            aids.add(entity);
        }
        aidList = aids;
        // No certification authority public keys are bundled with the app, so the list is empty.
        capkList = new ArrayList<>();
    }

    public static List<AidEntity> getAidList() {
        return aidList;
    }

    public static List<CapkEntity> getCapkList() {
        return capkList;
    }
}
