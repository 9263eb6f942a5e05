/*
 * Base for paper-specific layouts: subclasses give line widths and build separator, two-column and
 * three-column strings. This class encodes strings to bytes with the static charset and adds
 * centring and wrapping, all measured in display-width units from StringUtils2.
 */
package com.valbetor.invoicecenter.print.support;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public abstract class PrinterFormatter {

    /**
     * Static and shared by all formatters; encodeBig5 reads it on every call.
     */
    public static String charset = "big5";
    public IPrinterCmd printerCmd;

    // 按显示宽度把文本递归拆分为多行
    private static List<String> wrapLines(List<String> list, String content, int width) {

        // Starts a new line before character i once the width so far has reached the limit. The
        // test comes before adding character i, so a line can go over the limit by the width of
        // its last character. Example: limit 3 with one-unit characters turns "abcdefg" into
        // "abc", "def", "g". A limit of 0 or less never moves forward.
        int len = 0;

        for (int i = 0; i < content.length(); i++) {
            String strTemp = content.substring(i, i + 1);

            if (len >= width) {
                list.add(content.substring(0, i));

                return wrapLines(list, content.substring(i), width);
            } else {
                len += PrinterFormatter.getDisplayWidth(strTemp);
            }
        }
        list.add(content);
        return list;
    }

    public static List<String> wrapText(String text, int size) {

        // The limit passed down is size - 1, so size must be at least 2.
        return wrapLines(new ArrayList<String>(),
                text, size - 1);
    }

    public static byte[] encodeBig5(String str) {

        byte[] data = null;
        try {
            // The UTF-8 round trip gives back the same string, and only the final getBytes applies
            // the charset. An unsupported charset is printed and gives null.
            data = new String(str.getBytes("utf-8"), "utf-8").getBytes(charset);


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return data;

    }


    public abstract String getSeparatorLine();

    public abstract String formatTwoColumns(String name, String value);

    public abstract String formatThreeColumns(String name, String qty, String price);

    public byte[] encodeTwoColumns(String name, String value) {
        return encodeBig5(formatTwoColumns(name, value));
    }


    public abstract int getImageWidth();

    /**
     * 自适应居中
     */
    public byte[] encodeCentered(String content, int times) {
        // Pads on the left only, with half the free space. times divides the line width for
        // enlarged fonts. Example: line width 32, times 1 and content width 10 give 11 spaces.
        // Content at least as wide as the line gets no padding.
        StringBuilder builder = new StringBuilder();
        int width = getDisplayWidth(content);

        int emptyWidth = getLineWidth() / times - width;
        if (emptyWidth > 0) {
            int start = emptyWidth / 2;
            for (int i = 0; i < start; i++) {
                builder.append(" ");
            }
        }

        builder.append(content);
        String str = builder.toString();

        return encodeBig5(str);
    }

    public abstract int getLineWidth();

    public abstract int getCenterWidth();

    public static int getDisplayWidth(String text) {
        return StringUtils2.getVisualWidth(text);
    }
}
