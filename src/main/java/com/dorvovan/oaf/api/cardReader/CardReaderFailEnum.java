/*
 * Reasons a card search ends without a card being read.
 */
package com.dorvovan.oaf.api.cardReader;

public enum CardReaderFailEnum {
    CANCEL_READ_CARD, READ_CARD_ERROR, READ_CARD_TIMEOUT, OTHER_ERROR
}
