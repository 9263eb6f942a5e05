/*
 * Holds the card data that CardInfoUtils builds from a reader report and that is sent with a
 * payment. Its getters and setters store and return values without any checks.
 */
package com.valbetor.baselibrary.data.n5.beans;

/**
 * Card data of an N5 payment: card number, expiry (YYMM), track 2 and card sequence number.
 */
public class CardInfo {
    /**
     * pan and expDate start as empty strings, while track2 and csn start as null, so a card report
     * without them leaves those different defaults in place.
     */
    private String pan = "";
    private String expDate = "";
    private String track2;
    private String csn;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    @Override
    public String toString() {
        return "pan:" + pan + ", expDate:" + expDate + ", track2:" + track2 + ", csn:" + csn;
    }
}
