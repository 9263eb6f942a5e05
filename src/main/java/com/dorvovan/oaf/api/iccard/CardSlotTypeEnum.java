package com.dorvovan.oaf.api.iccard;

/**
 * ICC is the contact slot, sent as slot 0.
 */
public enum CardSlotTypeEnum {
    ICC, RF, PSAM1, PSAM2, PSAM3
}
