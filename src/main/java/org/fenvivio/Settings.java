package org.fenvivio;

import android.text.TextUtils;

/**
 * Process-wide terminal settings. PinPadImpl reads the card number from here before the one it is
 * given, and records the language of the last amount input.
 */
public class Settings {

    private static Settings instance = new Settings();
    private String cardNo;
    private int language;

    private Settings() {
    }

    public static Settings getInstance() {
        return instance;
    }

    public boolean hasCardNo() {
        return !TextUtils.isEmpty(cardNo);
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setLanguage(int language) {
        this.language = language;
    }
}
