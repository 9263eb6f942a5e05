/*
 * Receives either the card a search found or why it failed.
 */
package com.dorvovan.oaf.api.cardReader;

public interface OnCardReaderListener {
    void onSearchResult(CardInfoEntity cardInfoEntity);

    void onSearchFail(CardReaderFailEnum failEnum);
}
