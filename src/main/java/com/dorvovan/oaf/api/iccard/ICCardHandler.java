/*
 * Direct IC card access by slot: query state, power on or off, and exchange APDUs, with replies
 * through listeners.
 */
package com.dorvovan.oaf.api.iccard;

public interface ICCardHandler {
    void getICCardState(OnGetICCardStateListener l);

    void powerOnIcc(CardSlotTypeEnum cardSlotType, CardTypeEnum cardType, OnPowerOnListener powerOnListener);

    void powerOffIcc(CardSlotTypeEnum cardSlotType);

    void sendApdu(CardSlotTypeEnum cardSlotType, byte[] apdu, int apduLen, OnSendApduListener l);
}
