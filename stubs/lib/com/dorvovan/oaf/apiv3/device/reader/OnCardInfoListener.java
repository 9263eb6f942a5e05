// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
package com.dorvovan.oaf.apiv3.device.reader;

public interface OnCardInfoListener {
    /** retCode 0 with the card found, or -3 with null when the search timed out. */
    void onCardInfo(int retCode, CardInfoEntity cardInfo);

    void onMultipleCards();

    /** A swipe whose tracks could not be read. */
    void onSwipeIncorrect();
}
