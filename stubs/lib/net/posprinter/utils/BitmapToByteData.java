// Stand-in for the Xprinter SDK (net.posprinter, not served by the registry): only the members this
// app uses — the image alignment and conversion kinds taken by DataForSendToPrinterPos80.printRasterBmp.
package net.posprinter.utils;

public class BitmapToByteData {

    public enum AlignType {
        Left, Center, Right
    }

    public enum BmpType {
        /** A pixel prints black when its luminance is below the middle grey. */
        Threshold
    }
}
