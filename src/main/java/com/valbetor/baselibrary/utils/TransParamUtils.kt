package com.valbetor.baselibrary.utils

import java.util.Locale

/**
 * Transaction parameters for the N5 EMV flow (N5Api.emvOption).
 */
object TransParamUtils {
    private const val KEY_TRACE_NO = "SP_N5_TRACE_NO"

    /**
     * The next trace number: six digits from "000001" to "999999", then "000001" again. The last
     * one is kept in the preferences, so numbers keep counting across restarts.
     */
    fun getTransParam(): String {
        val next = PreferenceUtils.getInt(KEY_TRACE_NO, 0) % 999999 + 1
        PreferenceUtils.putInt(KEY_TRACE_NO, next)
        return String.format(Locale.US, "%06d", next)
    }
}
