/*
 * Turns text into black-and-white bitmaps with ZXing: a CODE_128 barcode, optionally with the text
 * drawn underneath, or a QR code trimmed of its white border. Each encoder fills an int pixel
 * array from the bit matrix, opaque black for set modules and opaque white otherwise, and copies
 * it into an ARGB_8888 bitmap. Empty input and encoder failures give null instead of an exception.
 */
package com.valbetor.invoicecenter.print.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class BarcodeUtils {
  public BarcodeUtils() {
  }

  /**
   * Same as createBarcodeWithText with the caption turned off.
   */
  public static Bitmap createBarcode(String contents, int desiredWidth, int desiredHeight) {
    return createBarcodeWithText(contents, desiredWidth, desiredHeight, false);
  }

  public static Bitmap createQrCode(String str, int width, int height) {
    try {
      // A null or empty string yields null; a WriterException is printed and also yields null.
      if (str != null && !"".equals(str)) {
        // 生成二维码图片的格式，使用ARGB_8888
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // 内容所使用字符集编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //设置容错等级（L：7%、M：15%、Q：25%、H：30%）
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        //设置二维码边的空度，非负数
        hints.put(EncodeHintType.MARGIN, 0);
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        // Records the first dark pixel met in a row-major scan (topmost row, then leftmost column
        // in it); its position minus one is later used as the margin trimmed from every side.
        int centerX = 0;
        int centerY = 0;
        boolean flag = false;
        for (int y = 0; y < height; y++) {

          for (int x = 0; x < width; x++) {
            if (matrix.get(x, y)) {
              if (!flag) {
                centerX = x;
                centerY = y;
                flag = true;
              }
              pixels[y * width + x] = 0xff000000;
            } else {
              pixels[y * width + x] = 0xffffffff;
            }
          }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // When the first dark pixel sits in column 1 the bitmap is returned untrimmed.
        if (centerX == 1) {
          return bitmap;
        }
        // 以第一个黑色点为边界裁掉四周空白
        centerX = centerX - 1;
        centerY = centerY - 1;
        // Crops the same margin from both sides. Example: 181×181 with the first dark pixel at
        // (5,5) gives margin 4 and a 173×173 crop at (4,4). If no pixel is dark the margin becomes
        // -1 and the full bitmap is returned.
        if (centerX >= 0 && centerY >= 0) {
          return Bitmap.createBitmap(bitmap, centerX, centerY, width - centerX * 2,
              height - centerY * 2);
        } else {
          return bitmap;
        }
      } else {
        return null;
      }
    } catch (WriterException e) {
      e.printStackTrace();
      return null;
    }
  }

  public static Bitmap createBarcodeWithText(String contents, int desiredWidth, int desiredHeight, boolean displayCode) {
    if (TextUtils.isEmpty(contents)) {
      return null;
    } else {
      Map<EncodeHintType, Object> hints = new HashMap<>();
      hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
      hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

      MultiFormatWriter writer = new MultiFormatWriter();

      try {
        // The matrix width decides the bitmap width, so the result can be wider than desiredWidth;
        // the height stays desiredHeight.
        BitMatrix result = writer.encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, hints);
        int width = result.getWidth();
        int height = desiredHeight;
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; ++y) {
          for (int x = 0; x < width; ++x) {
            if (result.get(x, y)) {
              // -16777216 and -1 are the signed forms of 0xff000000 and 0xffffffff used in
              // createQrCode, so both methods draw the same black and white.
              pixels[y * width + x] = -16777216;
            } else {
              pixels[y * width + x] = -1;
            }
          }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (displayCode) {
          bitmap = addCaption(bitmap, contents);
        }

        return bitmap;
      } catch (WriterException e) {
        e.printStackTrace();
        return null;
      }
    }
  }

  /**
   * Returns a new bitmap taller by twice the text height, with the barcode at the top on a white
   * fill and the text below it; returns null for empty text or a null bitmap.
   */
  private static Bitmap addCaption(Bitmap currentBitmap, String text) {
    if (!TextUtils.isEmpty(text) && currentBitmap != null) {
      Paint textPaint = new Paint();
      textPaint.setColor(-16777216);
      textPaint.setAntiAlias(true);
      textPaint.setStyle(Paint.Style.FILL);
      textPaint.setTextSize(20.0F);
      int textWidth = (int) textPaint.measureText(text);
      Paint.FontMetrics fm = textPaint.getFontMetrics();
      int textHeight = (int) (fm.bottom - fm.top);
      // Stretches the text horizontally so its measured width matches the bitmap width. Example: a
      // 400 px barcode with text measuring 200 px gives a scale of 2.0.
      textPaint.setTextScaleX((float) currentBitmap.getWidth() / textWidth);
      // The baseline sits one text height below the barcode, and drawing starts one tenth of the
      // width in from the left.
      int lefting = currentBitmap.getHeight() + textHeight;
      Bitmap displayBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight() + textHeight * 2, Bitmap.Config.ARGB_4444);
      Canvas canvas = new Canvas();
      canvas.setBitmap(displayBitmap);
      canvas.drawColor(-1);
      canvas.drawBitmap(currentBitmap, 0.0F, 0.0F, (Paint) null);
      canvas.drawText(text, (float) (currentBitmap.getWidth() / 10), (float) lefting, textPaint);
      canvas.save();
      canvas.restore();
      return displayBitmap;
    } else {
      return null;
    }
  }
}
