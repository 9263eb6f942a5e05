// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
//
// TEST ENTRY (the one way a test hands the terminal a card):
//     CardReader.present(slot, pan, expDate, pin, aids...)
// puts one card in front of the terminal: swiped (SWIPE), inserted (ICC1) or tapped (RF); pan is
// the card number ("" or null = unreadable stripe), expDate YYMM, pin what the cardholder types on
// the PIN pad (null = none), aids the chip applications (none = a stripe-only card). It replaces
// any earlier card. The card is reported once to the running searchCard (at once if one is
// running, otherwise when the next search starts), on the caller's thread. A swipe reports the
// card number, expiry and track 2; a chip or tap reports only the slot, and the chip stays powered
// for the EMV kernel (EmvHandler) until close(slot) or the next card. A search with no card before
// its timeout (seconds) reports -3 on a timer thread.
// cardIn / cardholderPin / cardAids are the stand-in's wiring to EmvHandler and PinPad, not SDK API.
package com.dorvovan.oaf.apiv3.device.reader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class CardReader {
    private static final int TIMEOUT = -3;

    private static CardSlotTypeEnum cardSlot;
    private static String cardPan;
    private static String cardExpDate;
    private static String cardPin;
    private static List<String> cardAids = new ArrayList<>();
    private static boolean cardReported;
    private static final Set<CardSlotTypeEnum> powered = EnumSet.noneOf(CardSlotTypeEnum.class);

    private static Set<CardSlotTypeEnum> searchSlots;
    private static OnCardInfoListener searchListener;
    private static Timer searchTimer;

    public static void present(CardSlotTypeEnum slot, String pan, String expDate, String pin, String... aids) {
        cardSlot = slot;
        cardPan = pan;
        cardExpDate = expDate;
        cardPin = pin;
        cardAids = Arrays.asList(aids);
        cardReported = false;
        powered.clear();
        reportCard();
    }

    public void searchCard(Set<CardSlotTypeEnum> slots, int timeout, final OnCardInfoListener listener) {
        endSearch();
        searchSlots = EnumSet.copyOf(slots);
        searchListener = listener;
        searchTimer = new Timer("N5CardSearch", true);
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (searchListener == listener) {
                    endSearch();
                    listener.onCardInfo(TIMEOUT, null);
                }
            }
        }, timeout * 1000L);
        reportCard();
    }

    public void stopSearch() {
        endSearch();
    }

    public void close(CardSlotTypeEnum slot) {
        powered.remove(slot);
        endSearch();
    }

    private static void endSearch() {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        searchTimer = null;
        searchListener = null;
        searchSlots = null;
    }

    private static void reportCard() {
        if (searchListener == null || cardSlot == null || cardReported || !searchSlots.contains(cardSlot)) {
            return;
        }
        OnCardInfoListener listener = searchListener;
        endSearch();
        cardReported = true;
        if (cardSlot != CardSlotTypeEnum.SWIPE) {
            powered.add(cardSlot);
            listener.onCardInfo(0, new CardInfoEntity(cardSlot, null, null, null, null));
        } else if (cardPan == null || cardPan.isEmpty()) {
            listener.onSwipeIncorrect();
        } else {
            listener.onCardInfo(0, new CardInfoEntity(cardSlot, cardPan, cardExpDate, track2(), null));
        }
    }

    /** Track 2 (or its chip equivalent): PAN, '=', expiry, service code 201 for a chip card, 101 without. */
    private static String track2() {
        return cardPan + "=" + cardExpDate + (cardAids.isEmpty() ? "101" : "201") + "00000";
    }

    /** The chip card powered in this slot with everything the kernel reads from it, or null. */
    public static CardInfoEntity cardIn(CardSlotTypeEnum slot) {
        if (!powered.contains(slot)) {
            return null;
        }
        return new CardInfoEntity(slot, cardPan, cardExpDate, track2(), "01");
    }

    /** The PIN the cardholder of the current card types, or null. */
    public static String cardholderPin() {
        return cardSlot == null ? null : cardPin;
    }

    /** The applications on the current card's chip. */
    public static List<String> cardAids() {
        return cardAids;
    }
}
