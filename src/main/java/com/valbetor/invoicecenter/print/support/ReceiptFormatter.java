/*
 * Lays out receipt lines as plain strings padded with spaces. Text is measured with
 * getDisplayWidth, and column positions come from the injected command set, always for type 80,
 * which is 48 columns, center 32 and right 16 with either command class here. Two-column lines
 * push the right text to the line end. Three-column lines center the middle text on the center
 * column and end the right text at the right edge. In both layouts, left text too wide to fit is
 * cut to a prefix and the rest is appended after the right text, so the result can be longer than
 * one line.
 */
package com.valbetor.invoicecenter.print.support;

public class ReceiptFormatter extends PrinterFormatter {

    public ReceiptFormatter(IPrinterCmd printerCmd) {
        // Must be set before any layout call, because every width lookup reads this inherited
        // field.
        this.printerCmd = printerCmd;
    }

    @Override
    public String formatTwoColumns(String stringL, String stringR) {
        // Size 1 lays the pair out over the full print width.
        return layoutPair(stringL, stringR, 1);
    }

    @Override
    public int getLineWidth() {
        return getPrintWidth();
    }

    @Override
    public int getCenterWidth() {
        return getCenterPosition();
    }

    public int getPrintWidth() {
        return printerCmd.getLineWidth(80) ;
    }

    public int getCenterPosition() {
        return printerCmd.getCenterWidth(80);
    }

    public int getRightPosition() {
        return printerCmd.getRightWidth(80);
    }

    public String layoutPair(String stringL, String stringR, int size) {
        int i;
        StringBuilder result = new StringBuilder();
        int leftWidth = getDisplayWidth(stringL);
        int rightWidth = getDisplayWidth(stringR);
        // Spaces needed between the two texts: at 48 columns, "Coffee" (6) and "$3.50" (5) get 37
        // spaces, so the right text ends at column 48. Zero or less means the two do not fit with
        // a gap.
        int l = getPrintWidth() / size - leftWidth - rightWidth;
        if (l > 0) {
            result.append(stringL);
            for (i = 0; i < l; i++) {
                result.append(" ");
            }

            result.append(stringR);
        } else {
            // Left text too long: keep what fits before the right text, append the rest after it
            int leftRoom = getPrintWidth() / size - rightWidth;
            leftWidth = 0;
            StringBuilder leftKept = new StringBuilder();
            StringBuilder leftOverflow = new StringBuilder();
            char[] chars = stringL.toCharArray();
            int count = chars.length;

            for (int index = 0; index < count; ++index) {
                char ch = chars[index];
                String cha = String.valueOf(ch);
                int charWidth = getDisplayWidth(cha);
                leftWidth += charWidth;
                // Widths only accumulate, so once a character fails this test every later one also
                // overflows; the kept part is always a prefix. At 48 columns with a right text of
                // width 6, the prefix stays under 40.
                if (leftWidth < leftRoom - 2) {
                    leftKept.append(cha);
                } else {
                    leftOverflow.append(cha);
                }
            }

            result.append(leftKept.toString());
            int k = getPrintWidth() / size - getDisplayWidth(leftKept.toString());
            // The kept prefix is narrower than the room minus two, so this gap is always at least
            // three spaces.
            int l2 = k - rightWidth;

            for (i = 0; i < l2; i++) {
                result.append(" ");
            }

            result.append(stringR);
            // The overflow follows the right text directly, with no separator.
            result.append(leftOverflow.toString());
        }
        return result.toString();
    }

    @Override
    public String formatThreeColumns(String stringL, String stringC, String stringR) {

        StringBuilder result = new StringBuilder();

        int leftWidth = getDisplayWidth(stringL);
        int lengthCenter = getCenterPosition();
        StringBuilder leftKept = new StringBuilder();
        StringBuilder leftOverflow = new StringBuilder();

        // Left text wider than the center column (32 at type 80) is cut to a prefix whose running
        // width stays below 30.
        if (leftWidth > lengthCenter) {
            // Split the left text at the center column; the overflow is appended at the end
            int scannedWidth = 0;
            char[] chars = stringL.toCharArray();
            int count = chars.length;
            for (int index = 0; index < count; ++index) {
                char ch = chars[index];
                String cha = String.valueOf(ch);
                int charWidth = getDisplayWidth(cha);
                scannedWidth += charWidth;
                if (scannedWidth < getCenterPosition() - 2) {
                    leftKept.append(cha);
                } else {
                    leftOverflow.append(cha);
                }
            }
            stringL = leftKept.toString();
        }
        int lenC = getDisplayWidth(stringC);
        int lenR = getDisplayWidth(stringR);
        int lenL = getDisplayWidth(stringL);
        result.append(stringL);
        // midLenC is how far the center text starts before the center column: width / 2, at least
        // 1, plus one for odd widths above 2. Widths 1, 2, 3 and 5 give 1, 1, 2 and 3.
        int midLenC = (lenC / 2);
        if (midLenC == 0) {
            midLenC = 1;
        }
        if (lenC % 2 != 0 && lenC>2) {
            midLenC += 1;
        }
        // Pads so the center text starts at column 32 minus midLenC; a negative count adds no
        // spaces and pushes the rest to the right.
        int l = getCenterPosition() - lenL - midLenC;
        for (int i = 0; i < l; i++) {
            result.append(" ");
        }
        result.append(stringC);

        // With both pads non-negative, the right text ends exactly at column 48, since 32 -
        // midLenC + lenC + m + lenR = 48.
        int m = getRightPosition() - (lenC - midLenC) - lenR;
        for (int i = 0; i < m; i++) {
            result.append(" ");
        }
        result.append(stringR);
        // leftOverflow is filled only by the split above. Overflow made only of whitespace is
        // dropped.
        if (!StringUtils2.isBlank(leftOverflow.toString())) {
            // Fills the line out to the print width first, so the overflow begins at column 48,
            // after one full line.
            int lenTemp = getDisplayWidth(result.toString());
            for (int i = 0; i < getPrintWidth() - lenTemp; i++) {
                result.append(" ");
            }
            result.append(leftOverflow.toString());
        }
        return result.toString();
    }

    @Override
    public String getSeparatorLine() {
        StringBuilder result = new StringBuilder();
        // One dash per column of print width, which is 48 at type 80.
        for (int i = 0; i < getPrintWidth(); i++) {
            result.append("-");
        }
        return result.toString();
    }

    @Override
    public int getImageWidth() {
        return 576;
    }
}
