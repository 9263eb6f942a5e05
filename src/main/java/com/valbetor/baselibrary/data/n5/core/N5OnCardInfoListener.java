/*
 * Implements the card-reader callback interface with empty bodies, so multiple-card, card-info and
 * bad-swipe events are received and ignored.
 */
package com.valbetor.baselibrary.data.n5.core;

import com.dorvovan.oaf.apiv3.device.reader.CardInfoEntity;
import com.dorvovan.oaf.apiv3.device.reader.OnCardInfoListener;

public class N5OnCardInfoListener implements OnCardInfoListener {
    @Override
    public void onMultipleCards() {

    }

    @Override
    public void onCardInfo(int cardType, CardInfoEntity cardInfoEntity) {

    }

    @Override
    public void onSwipeIncorrect() {

    }
}
