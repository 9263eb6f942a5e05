// Stand-in for the Star Micronics StarIO Extension (not served by the registry): only the members
// this app calls. Each append adds the printer bytes of one command; getCommands returns them all.
package com.starmicronics.starioextension;

import android.graphics.Bitmap;

public interface ICommandBuilder {

    enum PrintableAreaType {
        Standard, Type3
    }

    enum AlignmentPosition {
        Left, Center, Right
    }

    void appendLineSpace(int lineSpace);

    void appendCharacterSpace(int space);

    void appendPrintableArea(PrintableAreaType type);

    /**
     * The bitmap scaled to width dots (its height too when bothScale), black and white by
     * error diffusion when diffusion, else by threshold, placed at the given position.
     */
    void appendBitmapWithAlignment(Bitmap bitmap, boolean diffusion, int width, boolean bothScale,
                                   AlignmentPosition position);

    byte[] getCommands();
}
