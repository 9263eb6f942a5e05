/*
 * Random identifier helper backed by one shared SecureRandom.
 */
package com.dorvovan.common;

import java.security.SecureRandom;

public class PublicMethod {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * length random upper-case hex digits.
     */
    public static String generateString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each digit comes from nextInt(16); forDigit gives lower-case a-f, so it is
            // upper-cased, e.g. 11 becomes 'B'.
            sb.append(Character.toUpperCase(Character.forDigit(RANDOM.nextInt(16), 16)));
        }
        return sb.toString();
    }
}
