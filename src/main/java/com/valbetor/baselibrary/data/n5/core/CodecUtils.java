package com.valbetor.baselibrary.data.n5.core;

/**
 * Hex decoding of the N5 master/work keys before they are written to the PIN pad.
 */
public class CodecUtils {

    /**
     * Two hex digits per byte, as TLXOR.str2Bcd. Characters that are not hex digits are not
     * rejected; they decode to meaningless bytes, and the PIN pad then refuses a key of the wrong
     * length (-7008).
     */
    public static byte[] hex2byte(String hex) {
        return TLXOR.str2Bcd(hex);
    }
}
