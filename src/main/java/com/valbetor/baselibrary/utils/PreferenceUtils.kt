package com.valbetor.baselibrary.utils

import android.content.Context
import android.content.SharedPreferences
import com.valbetor.baselibrary.common.BaseApplication

/**
 * Stores booleans, strings and ints in one private SharedPreferences file, opened from
 * BaseApplication.context when the object initializes. A single Editor is shared across all
 * writes, and each put commits synchronously, so the value is persisted when the call returns. The
 * instance field exposes the object to Java as a static field.
 */
object PreferenceUtils {
    @JvmField
    val instance = this

    private val prefs: SharedPreferences = BaseApplication.context.getSharedPreferences("UNIPOS_SPREFS", Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = prefs.edit()

    fun getBoolean(key: String): Boolean {
        // A missing key reads as false.
        return prefs.getBoolean(key, false)
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun getBooleanOrDefault(key: String, value: Boolean): Boolean {
        return prefs.getBoolean(key, value)
    }

    fun getString(key: String, defaultValue: String): String {
        return prefs.getString(key, defaultValue)
    }

    fun putString(key: String, value: String?) {
        // A null value is stored as an empty string, so later reads cannot tell a null write from
        // an empty one.
        if(value == null){
            editor.putString(key, "")
        }
        else{
            editor.putString(key, value)
        }

        // commit blocks the calling thread until the write finishes.
        editor.commit()
    }

    fun getInt(key: String, value: Int): Int {
        return prefs.getInt(key, value)
    }

    fun getStringOrEmpty(key: String): String {
        return prefs.getString(key, "")
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
        editor.commit()
    }
}
