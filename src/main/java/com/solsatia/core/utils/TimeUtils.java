/*
 * Date and time string helpers. Some format the current clock with a given pattern, and parser and
 * parser1 re-join fixed-width digit strings with a separator. Every method builds its own
 * SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.solsatia.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static final String YEAR_MONTH_DAY_HOUR_MINUTE_SECOND = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDate(Date date, String format) {
        // The date argument and this Calendar instance are not used. The result always reflects
        // the current time in the given format.
        Calendar.getInstance();
        Date date1 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String currentTime = sdf.format(date1);
        return currentTime;
    }

    public static String formatBatchNo() {
        // "MMdd" gives four digits, a two-digit month and a two-digit day, for the current device
        // time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));// 获取时间
        return date;
    }

    public static String getYY() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String yearStr = String.valueOf(year);
        // Keeps the last two digits of the four-digit year string.
        String substring = yearStr.substring(yearStr.length() - 2);
        return substring;
    }

    public static String parser(String dateStr, String format) {
        // Length is checked before trim, so padded input of length 8 is trimmed and may split
        // wrongly. Example: "12345678" with "-" gives "1234-56-78". Any other length or null gives
        // "".
        if (dateStr != null && 8 == dateStr.length()) {
            String year = dateStr.trim().substring(0, 4);
            String month = dateStr.trim().substring(4, 6);
            String day = dateStr.trim().substring(6);
            return year + format + month + format + day;
        }

        return "";
    }

    public static String parser1(String timeStr1, String format) {
        // Example: "123456" with ":" gives "12:34:56". Null or any length other than 6 gives "".
        if (timeStr1 != null && 6 == timeStr1.length()) {
            String hour = timeStr1.trim().substring(0, 2);
            String minute = timeStr1.trim().substring(2, 4);
            String second = timeStr1.trim().substring(4);
            return hour + format + minute + format + second;
        }

        return "";
    }

    public static String yykT1200orT1300(String formatStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        String date = dateFormat.format(new Date());
        return date;
    }
}
