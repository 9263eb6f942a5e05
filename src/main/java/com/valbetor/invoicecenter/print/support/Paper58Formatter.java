/*
 * Lays out text lines for 58 mm paper in display-width units, with every width taken from the
 * printer command set by passing 58 to its width getters. Two-column rows pad between name and
 * value, and three-column rows centre the quantity on the command set's centre column and
 * right-align the price. Callers get plain strings, which PrinterFormatter encodes into bytes.
 */
package com.valbetor.invoicecenter.print.support;

public class Paper58Formatter extends PrinterFormatter {

    public Paper58Formatter(IPrinterCmd printerCmd) {
        this.printerCmd = printerCmd;
    }

    @Override
    public int getLineWidth() {
        return getCmdLineWidth();
    }

    @Override
    public int getCenterWidth() {
        return getCmdCenterWidth();
    }


    public int getCmdLineWidth() {
        return printerCmd.getLineWidth(58);
    }


    public int getCmdCenterWidth() {
        return printerCmd.getCenterWidth(58);
    }

    public int getCmdRightWidth() {
        return printerCmd.getRightWidth(58);
    }


    @Override
    public String formatTwoColumns(String name, String value) {
        return formatTwoColumnsAligned(name, value, 1);
    }

    /**
     * aligned divides the line width, so 2 lays the row out in half a line; 0 throws
     * ArithmeticException. Example: line width 32, name width 10 and value width 6 give 16 spaces
     * between them.
     */
    public String formatTwoColumnsAligned(String name, String value, int aligned) {

        StringBuilder builder = new StringBuilder();
        int namerWidth = getDisplayWidth(name);
        int valueWidth = getDisplayWidth(value);
        int emptyWidth = getCmdLineWidth() / aligned - namerWidth - valueWidth;
        if (emptyWidth > 0) {
            builder.append(name);
            for (int i = 0; i < emptyWidth; i++) {
                builder.append(" ");
            }
            builder.append(value);
        } else {
            // 名称过长时拆成两段，后半段放到值的后面
            int nameMaxWidth = getCmdLineWidth() / aligned - valueWidth;
            // Characters stay in line1 while the running width is below nameMaxWidth - 2. From the
            // first character that reaches that limit on, every later character goes to line2,
            // because the running width never drops back.
            char[] chars = name.toCharArray();
            String line1 = "";
            String line2 = "";

            int width = 0;
            for (char c : chars) {
                width += getDisplayWidth(String.valueOf(c));
                if (width < nameMaxWidth - 2) {
                    line1 += String.valueOf(c);
                } else {
                    line2 += String.valueOf(c);
                }
            }

            builder.append(line1);
            emptyWidth = getCmdLineWidth() / aligned - getDisplayWidth(line1) - valueWidth;
            for (int i = 0; i < emptyWidth; i++) {
                builder.append(" ");
            }

            builder.append(value);
            // The overflow part of the name follows the value directly, with no line break added
            // here.
            builder.append(line2);
        }

        return builder.toString();
    }

    @Override
    public String formatThreeColumns(String name, String qty, String price) {
        StringBuilder builder = new StringBuilder();

        int qtyWidth = getDisplayWidth(qty);
        int priceWidth = getDisplayWidth(price);
        int nameWidth = getDisplayWidth(name);

        builder.append(name);

        // Half the quantity width, at least 1, sits left of the centre column. Example: a centre
        // width of 20 and qty "10" (width 2) start the qty at column 19.
        int qtyStart = qtyWidth / 2;
        if (qtyStart == 0) {
            qtyStart = 1;
        }
        int emptyWidth = getCmdCenterWidth() - nameWidth - qtyStart;
        for (int i = 0; i < emptyWidth; i++) {
            builder.append(" ");
        }
        builder.append(qty);

        // The padding makes the price end at column centreWidth + rightWidth. When name or qty is
        // too wide the padding is negative, no spaces are added, and the later columns shift
        // right.
        emptyWidth = getCmdRightWidth() - (qtyWidth - qtyStart) - priceWidth;
        for (int i = 0; i < emptyWidth; i++) {
            builder.append(" ");
        }
        builder.append(price);

        return builder.toString();
    }

    @Override
    public String getSeparatorLine() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getCmdLineWidth(); i++) {
            builder.append("-");
        }
        return builder.toString();
    }


    @Override
    public int getImageWidth() {
        // A fixed image width in pixels for this paper size, independent of the command set.
        return 410;
    }
}
