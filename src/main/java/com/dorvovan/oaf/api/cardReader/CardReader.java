/*
 * Contract for starting a card search, with results sent to a listener, and stopping it.
 */
package com.dorvovan.oaf.api.cardReader;

public interface CardReader {
    void startSearch(CardReaderEntity cardReaderEntity, OnCardReaderListener listener);

    void stopSearch();
}
