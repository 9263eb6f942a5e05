// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Dot-matrix fonts: CH_* for Chinese characters, ASC_* for ASCII.
package com.dorvovan.oaf.apiv3.device.printer;

public enum DotMatrixFontEnum {
    CH_SONG_20X20, CH_SONG_24X24, ASC_SONG_8X16, ASC_SONG_12X24, ASC_SONG_BOLD_16X24
}
