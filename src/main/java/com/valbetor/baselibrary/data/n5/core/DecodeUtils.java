package com.valbetor.baselibrary.data.n5.core;

/**
 * Stand-in for the de-obfuscation of the N5 master key (BaseApplication) and work key
 * (SwipeCardPayByN5Activity). It does NOT decode: both parsers return their argument unchanged,
 * so the hidden key strings are never turned into plain keys. These paths run only on an N5
 * serial; the unchanged strings are not keys of a length the PIN pad accepts, so it keeps no key
 * from them.
 */
public class DecodeUtils {

    /** Returns the argument unchanged (no decoding). */
    public static String mainParser(String encoded) {
        return encoded;
    }

    /** Returns the argument unchanged (no decoding). */
    public static String macParser(String encoded) {
        return encoded;
    }
}
