/*
 * Builds byte arrays for a second printer command set. Feed, cut, init and font size are fixed
 * byte sequences here, while line spacing, character spacing, printable area and bitmaps come from
 * a fresh StarIO extension command builder in StarLine emulation on each call. No state is kept
 * between calls, text goes out as Big5 bytes, and the column widths match the other command class.
 */
package com.valbetor.invoicecenter.print.support;

import android.graphics.Bitmap;

import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.io.UnsupportedEncodingException;

public class StarPrinterCmd implements IPrinterCmd {

    private static byte[] encodeBig5(String text) {
        byte[] bytes;
        try {
            // Falls back to the platform default charset if Big5 is unsupported, so unlike the
            // other class this never returns null for non-null text.
            bytes = text.getBytes("Big5");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        return bytes;
    }

    @Override
    public byte[] getFeedCommand() {
        return new byte[]{(byte) 0x0A};
    }

    @Override
    public byte[] getCutCommand() {
        return new byte[]{(byte) 0x1B, (byte) 0x64, (byte) 0x33};
    }

    @Override
    public byte[] initPrinter() {
        return new byte[]{(byte) 0x1B, (byte) 0x40};
    }

    @Override
    public byte[] setLineSpacing(int dots) {
        // A new builder per call keeps the returned bytes limited to this one setting.
        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarLine);
        builder.appendLineSpace(dots);
        return builder.getCommands();
    }

    @Override
    public byte[] setWordSpacing(WordSpaceSize size) {
        //ESC / POS， Character spacing
        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarLine);
        // N maps to 5 and L to 7; any other size, including null, maps to 0.
        if (size == WordSpaceSize.N) {
            builder.appendCharacterSpace(5);
        } else if (size == WordSpaceSize.L) {
            builder.appendCharacterSpace(7);
        } else {
            builder.appendCharacterSpace(0);
        }
        return builder.getCommands();
    }

    @Override
    public byte[] setPaper58Area(boolean paper58) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarLine);
        // true selects printable area Type3, and false selects the Standard area.
        if (paper58)
            builder.appendPrintableArea(ICommandBuilder.PrintableAreaType.Type3);
        else
            builder.appendPrintableArea(ICommandBuilder.PrintableAreaType.Standard);
        return builder.getCommands();
    }

    @Override
    public byte[] printText(String text) {
        return encodeBig5(text);
    }

    @Override
    public byte[] printBitmap(Bitmap bitmap, int x, Alignment alignment) {

        // Any alignment other than C or R, including null, stays left.
        ICommandBuilder.AlignmentPosition alignmentPosition = ICommandBuilder.AlignmentPosition.Left;

        if (alignment == Alignment.C) {
            alignmentPosition = ICommandBuilder.AlignmentPosition.Center;
        } else if (alignment == Alignment.R) {
            alignmentPosition = ICommandBuilder.AlignmentPosition.Right;
        }

        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarLine);
        builder.appendBitmapWithAlignment(bitmap, true, x, false, alignmentPosition);
        return builder.getCommands();
    }

    @Override
    public byte[] setFontSize(FontSize fontSize) {
        byte[] ESC_i = new byte[]{0x1B, 0x69, 0x00, 0x00};

        // Only N gets the 0x31 pair; L and any other value, including null, get 0x30.
        if (fontSize == FontSize.N) {
            ESC_i[2] = 0x31;
            ESC_i[3] = 0x31;
        } else {
            ESC_i[2] = 0x30;
            ESC_i[3] = 0x30;
        }

        return ESC_i;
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
