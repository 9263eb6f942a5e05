// Stand-in for the Star Micronics StarIO Extension (not served by the registry): the Star Line
// mode command builder behind StarIoExt.createCommandBuilder. Encodings used:
//   line space       ESC 3 n            (n = dots)
//   character space  ESC SP n           (n = dots)
//   printable area   ESC GS 'P' '0' n   (n = 0 Standard, 1 Type3; this stand-in's encoding)
//   bitmap           ESC GS a n (0 left, 1 center, 2 right), then raster mode:
//                    ESC * r A, one "b nL nH d1..dk" per row, ESC * r B, then ESC GS a 0
package com.starmicronics.starioextension;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

class StarLineCommandBuilder implements ICommandBuilder {

    private static final int ESC = 0x1B;
    private static final int GS = 0x1D;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void write(int... bytes) {
        for (int b : bytes) {
            out.write(b);
        }
    }

    @Override
    public void appendLineSpace(int lineSpace) {
        write(ESC, 0x33, clamp(lineSpace));
    }

    @Override
    public void appendCharacterSpace(int space) {
        write(ESC, 0x20, clamp(space));
    }

    @Override
    public void appendPrintableArea(PrintableAreaType type) {
        write(ESC, GS, 0x50, 0x30, type.ordinal());
    }

    @Override
    public void appendBitmapWithAlignment(Bitmap bitmap, boolean diffusion, int width, boolean bothScale,
                                          AlignmentPosition position) {
        int height = bothScale
                ? Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()))
                : bitmap.getHeight();
        Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] black = diffusion ? diffuse(pixels, width, height) : threshold(pixels);

        int rowBytes = (width + 7) / 8;
        write(ESC, GS, 0x61, position.ordinal());
        write(ESC, 0x2A, 0x72, 0x41);
        for (int y = 0; y < height; y++) {
            write(0x62, rowBytes & 0xFF, (rowBytes >> 8) & 0xFF);
            for (int bx = 0; bx < rowBytes; bx++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = bx * 8 + bit;
                    if (x < width && black[y * width + x]) {
                        b |= 0x80 >> bit;
                    }
                }
                out.write(b);
            }
        }
        write(ESC, 0x2A, 0x72, 0x42);
        write(ESC, GS, 0x61, 0);
    }

    @Override
    public byte[] getCommands() {
        return out.toByteArray();
    }

    private static int clamp(int n) {
        return Math.max(0, Math.min(255, n));
    }

    /** Luminance 0..255, with transparent pixels as white. */
    private static int luminance(int color) {
        if (Color.alpha(color) < 128) {
            return 255;
        }
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    private static boolean[] threshold(int[] pixels) {
        boolean[] black = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            black[i] = luminance(pixels[i]) < 128;
        }
        return black;
    }

    /** Floyd-Steinberg error diffusion. */
    private static boolean[] diffuse(int[] pixels, int width, int height) {
        int[] grey = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            grey[i] = luminance(pixels[i]);
        }
        boolean[] black = new boolean[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int old = grey[i];
                black[i] = old < 128;
                int err = old - (black[i] ? 0 : 255);
                if (x + 1 < width) grey[i + 1] += err * 7 / 16;
                if (y + 1 < height) {
                    if (x > 0) grey[i + width - 1] += err * 3 / 16;
                    grey[i + width] += err * 5 / 16;
                    if (x + 1 < width) grey[i + width + 1] += err / 16;
                }
            }
        }
        return black;
    }
}
