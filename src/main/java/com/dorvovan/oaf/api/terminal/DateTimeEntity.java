package com.dorvovan.oaf.api.terminal;

import com.dorvovan.common.ByteUtils;

/**
 * Terminal date (yyyyMMdd) and time (HHmmss). From a reply, the payload is the 14 ASCII digits.
 */
public class DateTimeEntity {
    private String date = "";
    private String time = "";

    public DateTimeEntity(String date, String time) {
        this.date = date;
        this.time = time;
    }

    public DateTimeEntity(byte[] data) {
        if (data != null && data.length >= 14) {
            String text = ByteUtils.asciiByteArray2String(data);
            date = text.substring(0, 8);
            time = text.substring(8, 14);
        }
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
