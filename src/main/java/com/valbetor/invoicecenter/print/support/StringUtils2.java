/*
 * Static text helpers for print layout: a column-width count and a blank test.
 */
package com.valbetor.invoicecenter.print.support;

import java.util.regex.Pattern;

public class StringUtils2 {
    static {
        Pattern.compile(
                "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        String[] syncFields = new String[]{"STYPE", "PATH", "DELRM", "OPENTYPE", "OPENVALUE", "PERIODTM", "EARLYREMIND", "RMDVER", "LOCK", "LABELLIST", "MOREDAYREMINDLIST"};
    }

    // ASCII characters count as one column, all others as two
    public static int getVisualWidth(String oStr) {
        // Null has width 0. Each UTF-16 char is counted separately, so "A中" is 1 + 2 = 3, and a
        // character stored as a surrogate pair counts 4.
        if (oStr==null)return 0;
        int size = 0;
        for (int i = 0; i < oStr.length(); i++) {
            char temp = oStr.charAt(i);
            if (temp < 0x80) {
                size = size + 1;
            } else {
                size = size + 2;
            }
        }
        return size;
    }

    public static boolean isBlank(String oStr) {
        // Null, empty and whitespace-only strings count as blank, with whitespace as trim defines
        // it.
        return (oStr == null || oStr.trim().length() == 0);
    }
}
