/*
 * Holds the IC card states: absent, inserted, or already powered.
 */
package com.dorvovan.oaf.api.iccard;

public class CardStateEntity {

    public enum ICCardStateEnum {
        CARD_NOT_IN_POSITION, CARD_IN_POSITION, CARD_ALREADY_POWERED
    }
}
