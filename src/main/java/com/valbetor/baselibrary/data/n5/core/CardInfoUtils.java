package com.valbetor.baselibrary.data.n5.core;

import com.valbetor.baselibrary.data.n5.beans.CardInfo;
import com.dorvovan.oaf.apiv3.device.reader.CardInfoEntity;

/**
 * Turns what the N5 reader or EMV kernel reports into the card data sent with a payment.
 */
public class CardInfoUtils {

    /**
     * Card number and expiry (YYMM) become "" when the report has none (a chip or tap found by the
     * search carries only its slot); track 2 and the card sequence number stay null then.
     */
    public static CardInfo getCardSwipeInfo(CardInfoEntity entity) {
        CardInfo info = new CardInfo();
        info.setPan(entity.getCardNo() == null ? "" : entity.getCardNo());
        info.setExpDate(entity.getExpiredDate() == null ? "" : entity.getExpiredDate());
        info.setTrack2(entity.getTk2());
        info.setCsn(entity.getCsn());
        return info;
    }
}
