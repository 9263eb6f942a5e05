// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// What the reader (or the EMV kernel, at card number confirmation) reports of a card. A chip or
// contactless card found by searchCard carries only its slot; its data comes through EMV.
package com.dorvovan.oaf.apiv3.device.reader;

public class CardInfoEntity {
    private final CardSlotTypeEnum cardExistslot;
    private final String cardNo;
    private final String expiredDate;
    private final String tk2;
    private final String csn;

    /** expiredDate is YYMM; tk2 is "PAN=YYMM..." as on track 2. */
    public CardInfoEntity(CardSlotTypeEnum cardExistslot, String cardNo, String expiredDate, String tk2, String csn) {
        this.cardExistslot = cardExistslot;
        this.cardNo = cardNo;
        this.expiredDate = expiredDate;
        this.tk2 = tk2;
        this.csn = csn;
    }

    public CardSlotTypeEnum getCardExistslot() {
        return cardExistslot;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getTk2() {
        return tk2;
    }

    public String getCsn() {
        return csn;
    }
}
