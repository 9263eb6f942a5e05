/*
 * Static string, number and time helpers for the payment app. The private constructor blocks
 * instantiation. Most helpers return null or empty input unchanged instead of throwing. The money
 * and counter helpers parse decimal integer strings and throw NumberFormatException on anything
 * else. getFormatTime shares one static SimpleDateFormat, whose pattern is replaced on every call.
 */
package com.solsatia.core.utils;

import android.content.Context;

import com.lzy.okgo.model.HttpHeaders;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Lazily created by getFormatTime and shared by all callers. Each call overwrites its pattern
     * before formatting.
     */
    public static SimpleDateFormat sdf;

    private StringUtils() {
        throw new AssertionError();
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Reference equality covers the case where both are null, which counts as equal.
     */
    public static boolean isEquals(String actual, String expected) {
        return actual == expected || (actual != null && actual.equals(expected));
    }

    public static int length(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    public static String capitalizeFirstLetter(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char c = str.charAt(0);
        return (!Character.isLetter(c) || Character.isUpperCase(c)) ? str : new StringBuilder(str.length()).append(Character.toUpperCase(c)).append(str.substring(1)).toString();
    }

    public static String utf8Encode(String str) {
        // The string is left as is when its default-charset byte count equals its char count,
        // meaning every char is single-byte. For example, "a b" is returned unencoded, while any
        // multi-byte text is URL-encoded whole.
        if (isEmpty(str) || str.getBytes().length == str.length()) {
            return str;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
        }
    }

    /**
     * Same test as above, but when encoding fails the fallback et is returned instead of throwing.
     */
    public static String utf8Encode(String str, String et) {
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                str = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return et;
            }
        }
        return str;
    }

    public static String fullWidthToHalfWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // 12288 is the ideographic space, which maps to an ASCII space. Chars 65281 to 65374
            // shift down by 65248, so 65281 becomes 33 '!' and 65374 becomes 126 '~'. All other
            // chars are kept.
            if (chars[i] == 12288) {
                chars[i] = ' ';
            } else if (chars[i] < 65281 || chars[i] > 65374) {
                chars[i] = chars[i];
            } else {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    public static String halfWidthToFullWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // This is the reverse of fullWidthToHalfWidth: ASCII '!'..'~' (33 to 126) shift up by
            // 65248 into the full-width block, and a space becomes 12288.
            if (chars[i] == ' ') {
                chars[i] = 12288;
            } else if (chars[i] < '!' || chars[i] > '~') {
                chars[i] = chars[i];
            } else {
                chars[i] = (char) (chars[i] + 65248);
            }
        }
        return new String(chars);
    }

    public static String htmlEscapeCharsToString(String source) {
        // "&amp;" is decoded after "&lt;" and "&gt;", so "&amp;lt;" becomes "&lt;", not "<".
        return isEmpty(source) ? source : source.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
    }

    public static String getHrefInnerHtml(String href) {
        if (isEmpty(href)) {
            return "";
        }
        // Flag 2 is Pattern.CASE_INSENSITIVE. matches() must cover the whole input, so "<a
        // href='x'>Pay</a>" returns "Pay". Text with a newline fails to match, because '.' does
        // not cross lines, and the input is then returned unchanged.
        Matcher hrefMatcher = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*", 2).matcher(href);
        if (hrefMatcher.matches()) {
            return hrefMatcher.group(1);
        }
        return href;
    }

    public static String nullStrToEmpty(Object str) {
        return str == null ? "" : str instanceof String ? (String) str : str.toString();
    }

    public static String getIntStr(double f) {
        // For a zh-TW accept language, the amount is rounded to a whole number, e.g. 12.6 gives
        // "13". Otherwise it is shown with two decimals, e.g. 12.6 gives "12.60".
        if (HttpHeaders.getAcceptLanguage().contains("zh-TW")) {
            return "" + Math.round(f);
        }
        DecimalFormat fnum = new DecimalFormat("#0.00");
        if (f == 0.0) {
            return "0.00";
        }
        return fnum.format(f);
    }

    public static String delMoney(String fMoney, String sMoney) {
        // Both arguments are parsed as ints, e.g. "100" and "30" give "70". A result beyond the
        // int range wraps around silently.
        int sum = Integer.valueOf(fMoney).intValue() - Integer.valueOf(sMoney).intValue();
        return "" + sum;
    }

    public static String addMoney(String fMoney, String sMoney) {
        int d = Integer.valueOf(fMoney).intValue() + Integer.valueOf(sMoney).intValue();
        return "" + d;
    }

    public static String getFormatTime(String format, Object time) {
        if (sdf == null) {
            sdf = new SimpleDateFormat();
        }
        sdf.applyPattern(format);
        // time goes through String.valueOf and then parseLong, so it must print as whole epoch
        // milliseconds. A decimal string or a non-number throws NumberFormatException.
        return sdf.format(Long.valueOf(Long.parseLong(String.valueOf(time))));
    }

    public static String getFormantTime4(long currentTimeMillis) {
        // A zero or negative argument means the current time. BigDecimal turns the long into a
        // plain integer string, which getFormatTime can parse.
        return getFormatTime("yyyy-MM-dd HH:mm:ss", new BigDecimal(currentTimeMillis > 0 ? currentTimeMillis : System.currentTimeMillis()).toString());
    }

    public static String encryptBankAcct(String acct) {
        if (acct == null) {
            return "";
        }
        // Keeps the first five and last four characters, e.g. "1234567890123" gives
        // "12345****0123". The input needs at least five characters, or substring throws.
        return acct.substring(0, 5) + "****" + acct.substring(acct.length() - 4);
    }

    public static String addCount(String str) {
        // The string is trimmed before parsing, so " 7 " gives "8".
        int count = Integer.valueOf(str.trim()).intValue() + 1;
        return "" + count;
    }

    public static String getDeviceOneId(Context context) {
        DeviceUuidFactory uuidFactory = new DeviceUuidFactory(context);
        return uuidFactory.getDeviceUuid().toString();
    }

    /**
     * 获取EasyCard初始化文件ICERINI.xml的文件名
     */
    public static String getYYKInitFileName() {
        return "ICERINI.xml";
    }
}
