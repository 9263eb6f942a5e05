// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
package com.dorvovan.oaf.apiv3.device.printer;

public class FontEntity {
    private final DotMatrixFontEnum chFont;
    private final DotMatrixFontEnum ascFont;
    private final boolean underline;
    private final boolean bold;

    public FontEntity(DotMatrixFontEnum chFont, DotMatrixFontEnum ascFont) {
        this(chFont, ascFont, false, false);
    }

    public FontEntity(DotMatrixFontEnum chFont, DotMatrixFontEnum ascFont, boolean underline, boolean bold) {
        this.chFont = chFont;
        this.ascFont = ascFont;
        this.underline = underline;
        this.bold = bold;
    }

    @Override
    public String toString() {
        return chFont + "/" + ascFont + (underline ? ",underline" : "") + (bold ? ",bold" : "");
    }
}
