package com.dorvovan.oaf.api.cardReader;

/**
 * Which card kinds a search waits for.
 */
public enum CardReaderTypeEnum {
    WAIT_MAG_CARD, WAIT_IC_CARD, WAIT_RF_CARD, WAIT_MAG_RF_CARD, WAIT_IC_RF_CARD, WAIT_MAG_IC_RF_CARD, WAIT_FALLBACK_CARD
}
