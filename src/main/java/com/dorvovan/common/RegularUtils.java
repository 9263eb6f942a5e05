package com.dorvovan.common;

public class RegularUtils {

    /**
     * Keeps the first 6 and last 4 digits and masks the rest with '*'; numbers of 10 digits or
     * fewer are returned as they are.
     */
    public static String getHidenCardNumber(String cardNumber) {
        if (cardNumber == null || cardNumber.length() <= 10) {
            return cardNumber;
        }
        StringBuilder sb = new StringBuilder(cardNumber.substring(0, 6));
        for (int i = 6; i < cardNumber.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(cardNumber.substring(cardNumber.length() - 4)).toString();
    }
}
