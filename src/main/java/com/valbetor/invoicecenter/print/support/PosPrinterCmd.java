/*
 * Builds byte arrays for one printer command set, mostly by delegating to the posprinter library's
 * Pos80 helpers, while text is sent as Big5 bytes from the static encodeBig5. Each method returns
 * a standalone fragment and no state is kept, so a caller joins them in the order they should be
 * sent. The width methods give column counts: type 58 gets 33, 22 and 11, and any other type gets
 * 48, 32 and 16.
 */
package com.valbetor.invoicecenter.print.support;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;

import net.posprinter.utils.BitmapToByteData;

public class PosPrinterCmd implements IPrinterCmd {

    @Override
    public byte[] printBitmap(Bitmap bitmap, int x, Alignment alignment) {
        // Left is the default, so any alignment other than C or R, including null, prints
        // left-aligned.
        BitmapToByteData.AlignType alignType = BitmapToByteData.AlignType.Left;

        if (alignment == Alignment.C) {
            alignType = BitmapToByteData.AlignType.Center;
        } else if (alignment == Alignment.R) {
            alignType = BitmapToByteData.AlignType.Right;
        }
        return net.posprinter.utils.DataForSendToPrinterPos80.printRasterBmp(0,bitmap, BitmapToByteData.BmpType.Threshold, alignType, x);
    }
    @Override
    public byte[] getFeedCommand() {
        return net.posprinter.utils.DataForSendToPrinterPos80.printAndFeedLine();
    }

    @Override
    public byte[] getCutCommand() {
        return  net.posprinter.utils.DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66,1); //cut
    }
    @Override
    public byte[] setLineSpacing(int dots) {
        return net.posprinter.utils.DataForSendToPrinterPos80.setLineSpacing(dots);
    }

    @Override
    public byte[] initPrinter() {
        return net.posprinter.utils.DataForSendToPrinterPos80.initializePrinter();
    }

    @Override
    public byte[] setWordSpacing(WordSpaceSize size) {
        // N gives 3 on both sides and L gives 6; any other size, including null, leaves both at 0.
        // The values go to the library as (b, a), which matters only if the two ever differ.
        int a=0,b=0;
        if (size==WordSpaceSize.N){
            a=3;
            b=3;
        }else if (size==WordSpaceSize.L){
            a=6;
            b=6;
        }
        return net.posprinter.utils.DataForSendToPrinterPos80.setChineseCharLeftAndRightSpace(b,a);
    }

    @Override
    public byte[] setPaper58Area(boolean paper58) {
        // Always empty: the printable area is not set on this printer.
        return new byte[]{};
    }


    /**
     * Returns the Big5 bytes of the text, or null if either charset is unsupported, so printText
     * can hand null to its caller.
     */
    public static byte[] encodeBig5(String text) {
        byte[] bytes = null;
        try {
            bytes = text.getBytes("utf-8");
            bytes = new String(bytes, "utf-8").getBytes("big5");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }

    @Override
    public byte[] setFontSize(FontSize fontSize) {
        // N selects 17 and L selects 21; any other size, including null, sends 0.
        int a=0;
        if (fontSize==FontSize.N){
            a=17;
        }else if (fontSize==FontSize.L){
            a=21;
        }
        return net.posprinter.utils.DataForSendToPrinterPos80.selectCharacterSize(a);
    }

    @Override
    public byte[] printText(String text) {
        return  encodeBig5(text);
    }

    @Override
    public int getRightWidth(int type) {
        return type == 58 ? 11 : 16;
    }

    @Override
    public int getLineWidth(int type) {
        return type == 58 ? 33 : 48;
    }

    @Override
    public int getCenterWidth(int type) {
        return type == 58 ? 22 : 32;
    }
}
