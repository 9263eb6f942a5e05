/*
 * Builds printer-ready images: text drawn through StaticLayout and reduced to pure black and
 * white, a merchant-name image kept in a static cache, bitmaps cut into strips of a fixed height,
 * and two QR codes placed side by side. printShopName renders with renderText, which passes its
 * result through binarize, and then hands the bitmap to IPrinterCmd.printBitmap for bytes.
 * createQrPair gets its QR codes from BarcodeUtils and joins them with combineSideBySide.
 */
package com.valbetor.invoicecenter.print.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    /**
     * Shared render of the shop name. printShopName reuses it while it is not recycled and has the
     * requested width; the text is not compared, so new text at the same width still gets the old
     * image.
     */
    private static Bitmap nameBitmap;

    /**
     * 将给定的文本渲染为Bitmap
     */
    private static Bitmap renderText(String text, int width, float size, int align) {
        // align 0 maps to normal, 2 to opposite, and any other value to centered.
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        if (align == 0) {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        } else if (align == 2) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        Paint PaintName = new Paint();

        StaticLayout layoutName;
        // Anti-aliasing is turned on only for centered text (align 1).
        int i = align != 1 ? 0 : 1;
        Bitmap nameBP;

        PaintName.setStyle(Paint.Style.FILL);
        PaintName.setColor(Color.BLACK);
        PaintName.setAntiAlias(i != 0);
        PaintName.setTextSize(size);
        PaintName.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        TextPaint textPaint = new TextPaint(PaintName);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.set(PaintName);
        // Wraps the text to the full bitmap width, with a spacing multiplier of 1, no extra
        // spacing and no font padding.
        layoutName = new StaticLayout(text, textPaint, width,
                alignment, 1.0f, 1.0f, false);
        // Adds 2 px above and below the text: the bitmap is layout height plus 4, and the canvas
        // is shifted down 2 px before drawing.
        int space = 2;
        nameBP = Bitmap.createBitmap(width, layoutName.getHeight() + (space * 2), Bitmap.Config.ARGB_8888);

        try {
            Canvas canvasName = new Canvas(nameBP);
            canvasName.drawColor(Color.WHITE);
            canvasName.save();
            canvasName.translate(0f, space);
            layoutName.draw(canvasName);
            canvasName.restore();
            canvasName.save();
            canvasName.restore();
            // Any exception while drawing or binarizing is printed and gives null, which
            // printShopName turns into a null result.
            return binarize(nameBP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * 位图二值化
     */
    public static Bitmap binarize(Bitmap bmp) {
        // Thresholds on the red channel alone: pixels whose red value is at or above the image
        // mean become white, the rest black. Example: half the pixels at red 255 and half at 0
        // gives mean 127, so they map to white and black. An image of one uniform colour comes out
        // all white. The result is a new RGB_565 bitmap, and the input is left unchanged.
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pix = new int[width * height];
        bmp.getPixels(pix, 0, width, 0, 0, width, height);

        double sumR = 0;

        for (int j = 0; j < height; j++) {
            for (int k = 0; k < width; k++) {
                // The mask and shift pull out the red byte (0–255) of the ARGB pixel.
                int r = (pix[width * j + k] & 0x00FF0000) >> 16;
                sumR += r;
            }
        }

        int pixels = width * height;
        int avgR = (int) (sumR / pixels);

        // 以红色通道平均值为阈值
        for (int p = 0; p < height; p++) {
            for (int q = 0; q < width; q++) {
                int pos = width * p + q;
                int r = (pix[pos] & 0x00FF0000) >> 16;
                // Starts from opaque black and switches to opaque white only when the pixel passes
                // the threshold.
                int p2 = 0xFF000000 | 0 << 16 | 0 << 8 | 0;
                if (r >= avgR) {
                    p2 = 0xFF000000 | 255 << 16 | 255 << 8 | 255;
                }
                pix[pos] = p2;
            }
        }
        Bitmap newBp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBp.setPixels(pix, 0, width, 0, 0, width, height);
        return newBp;
    }


    /**
     * 将给定的文本打印为商家名称
     */
    public static byte[] printShopName(IPrinterCmd cmd, int width, String text) {

        Bitmap shopNameBitmap;

        // Renders at text size 55, centered within the given width, only when the cache is
        // missing, recycled or a different width.
        if (nameBitmap == null || nameBitmap.isRecycled() || nameBitmap.getWidth() != width) {
            nameBitmap = renderText(text, width, 55, 1);
            shopNameBitmap = nameBitmap;
        } else {
            shopNameBitmap = nameBitmap;
        }

        if (shopNameBitmap != null) {
            Log.e("shop name  bitmap", "width :: " + shopNameBitmap.getWidth());
            // Centering is already built into the rendered image, so the bitmap is sent with left
            // alignment at the full width.
            return cmd.printBitmap(shopNameBitmap, width, IPrinterCmd.Alignment.L); //指定靠左对齐
        }

        return null;
    }

    /**
     * 将位图拆分为多个子图
     */
    public static List<Bitmap> splitBitmap(int height, Bitmap bitmap) {
        // Cuts the bitmap into strips of the given height, top to bottom, with any remainder in a
        // shorter last strip. Example: height 100 on a 250 px bitmap gives 3 strips of 100, 100
        // and 50. A height of 0 throws ArithmeticException from the modulo.
        boolean exactly = false;
        int width = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int size = 0;
        if (bitmapHeight % height == 0) {
            size = bitmapHeight / height;
            exactly = true;
        } else {
            size = bitmapHeight / height + 1;
        }
        List<Bitmap> bitmapList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Bitmap newBitmap;
            if (exactly) {
                newBitmap = Bitmap.createBitmap(bitmap, 0, i * height, width, height);
            } else {
                // Only the last strip (size - i == 1) takes the leftover rows.
                if (size - (i) == 1) {
                    newBitmap = Bitmap.createBitmap(bitmap, 0, i * height,
                            width, bitmapHeight - i * height);
                } else {
                    newBitmap = Bitmap.createBitmap(bitmap, 0, i * height, width, height);
                }
            }
            bitmapList.add(newBitmap);
        }
        return bitmapList;
    }

    public static Bitmap createQrPair(Context context, String str1, String str2) {
        try {
            // Both codes start at 181×181 before the QR trimming; an empty string makes
            // createQrCode return null, and combineSideBySide then returns null.
            Bitmap bitmap1 = BarcodeUtils.createQrCode(str1, 181, 181);
            Bitmap bitmap2 = BarcodeUtils.createQrCode(str2, 181, 181);

            Bitmap bitmap = combineSideBySide(
                    bitmap1,
                    bitmap2,
                    true);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 拼接二维码
     */
    public static Bitmap combineSideBySide(Bitmap leftBitmap, Bitmap rightBitmap, boolean horizontal) {

        // A missing or recycled input is logged and gives null.
        if (leftBitmap == null || leftBitmap.isRecycled()
                || rightBitmap == null || rightBitmap.isRecycled()) {
            Log.d("ImageUtils", "leftBitmap=" + leftBitmap + ";rightBitmap=" + rightBitmap);
            return null;
        }
        // create a bitmap for the result (always side by side)
        Bitmap outBmp;
        // Scales each code to 161 px high, keeping its aspect ratio. Example: a 173×173 trimmed
        // code becomes 161×161.
        float scale = leftBitmap.getWidth() * 1.0f / leftBitmap.getHeight();
        leftBitmap = Bitmap.createScaledBitmap(leftBitmap, (int) (scale * 161), 161, false);
        scale = rightBitmap.getWidth() * 1.0f / rightBitmap.getHeight();
        rightBitmap = Bitmap.createScaledBitmap(rightBitmap, (int) (scale * 161), 161, false);
        // The output is 60 px wider than the two codes together and a fixed 185 px high. Example:
        // 161 + 161 + 60 = 382 wide, with the left code at x 10–171, the right code flush right at
        // x 221–382, and both at y 12–173.
        int width = leftBitmap.getWidth() + rightBitmap.getWidth() + 60;
        outBmp = Bitmap.createBitmap(width,
                185, Bitmap.Config.ARGB_8888);
        // get a canvas to paint over the bitmap
        Canvas canvas = new Canvas(outBmp);
        Rect srcLeft = new Rect(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
        Rect srcRight = new Rect(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());
        Rect destLeft = new Rect(10, 12, 10 + leftBitmap.getWidth(), 12 + leftBitmap.getHeight());
        Rect destRight = new Rect(outBmp.getWidth() - rightBitmap.getWidth(), 12, outBmp.getWidth(), 12 + rightBitmap.getHeight());

        // set a white background
        Paint paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // The white background comes from drawRGB. The white paint is only passed to drawBitmap.
        canvas.drawRGB(255, 255, 255);

        canvas.drawBitmap(leftBitmap, srcLeft, destLeft, paint);
        canvas.drawBitmap(rightBitmap, srcRight, destRight, paint);

        return outBmp;
    }


}
