// Stand-in for the Xprinter SDK (net.posprinter, not served by the registry): only the members this
// app calls. Each method returns the ESC/POS byte sequence of one command.
package net.posprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public class DataForSendToPrinterPos80 {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte FS = 0x1C;

    /** ESC @ — clear the buffer and reset settings. */
    public static byte[] initializePrinter() {
        return new byte[]{ESC, 0x40};
    }

    /** LF — print the buffer and feed one line. */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }

    /** GS V m n — cut; with m = 66 the paper is fed n lines before a partial cut. */
    public static byte[] selectCutPagerModerAndCutPager(int m, int n) {
        return new byte[]{GS, 0x56, (byte) m, (byte) n};
    }

    /** ESC 3 n — line spacing of n dots. */
    public static byte[] setLineSpacing(int n) {
        return new byte[]{ESC, 0x33, (byte) n};
    }

    /** FS S n1 n2 — left and right spacing (dots) of double-byte (Chinese) characters. */
    public static byte[] setChineseCharLeftAndRightSpace(int left, int right) {
        return new byte[]{FS, 0x53, (byte) left, (byte) right};
    }

    /** GS ! n — character size: high nibble width multiplier - 1, low nibble height multiplier - 1. */
    public static byte[] selectCharacterSize(int n) {
        return new byte[]{GS, 0x21, (byte) n};
    }

    /**
     * ESC a (alignment), GS v 0 m xL xH yL yH d1..dk (raster bit image), ESC a 0. The bitmap is
     * scaled to width dots, keeping its aspect ratio, and made black and white per bmpType.
     */
    public static byte[] printRasterBmp(int m, Bitmap bitmap, BitmapToByteData.BmpType bmpType,
                                        BitmapToByteData.AlignType alignType, int width) {
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int rowBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ESC);
        out.write(0x61);
        out.write(alignType.ordinal());
        out.write(GS);
        out.write(0x76);
        out.write(0x30);
        out.write(m);
        out.write(rowBytes & 0xFF);
        out.write((rowBytes >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int bx = 0; bx < rowBytes; bx++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = bx * 8 + bit;
                    if (x < width && isBlack(pixels[y * width + x])) {
                        b |= 0x80 >> bit;
                    }
                }
                out.write(b);
            }
        }
        out.write(ESC);
        out.write(0x61);
        out.write(0);
        return out.toByteArray();
    }

    private static boolean isBlack(int color) {
        if (Color.alpha(color) < 128) {
            return false;
        }
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luminance < 128;
    }
}
