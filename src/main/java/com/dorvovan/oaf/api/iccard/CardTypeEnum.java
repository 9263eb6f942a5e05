package com.dorvovan.oaf.api.iccard;

/**
 * CPU is sent as type 1.
 */
public enum CardTypeEnum {
    CPU, CARD_4428, CARD_4442, SAM, PSAM
}
