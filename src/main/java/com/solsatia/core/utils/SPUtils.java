/*
 * Wraps the app's private SharedPreferences file named by DEFAULT_SP_NAME, so every helper reads
 * and writes the same store. Typed getPreference overloads pair with putPreference. saveObject and
 * readObject keep objects as fastjson strings, and callers parse them back themselves.
 */
package com.solsatia.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class SPUtils {
    public static final String DEFAULT_SP_NAME = "config";

    /**
     * Only String, Boolean, Integer and Long values are written. Any other type, or null, falls
     * through every branch and is silently not stored. Writes use apply, which returns before the
     * change reaches disk.
     */
    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        if (value instanceof String) {
            preferences.edit().putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Integer) {
            preferences.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Long) {
            preferences.edit().putLong(key, (Long) value).apply();
        }
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException rather
     * than returning defValue. The same holds for the boolean, int and long overloads below.
     */
    public static String getPreference(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public static Boolean getPreference(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        return Boolean.valueOf(preferences.getBoolean(key, defValue));
    }

    public static Integer getPreference(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        return Integer.valueOf(preferences.getInt(key, defValue));
    }

    public static Long getPreference(Context context, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        return Long.valueOf(preferences.getLong(key, defValue));
    }

    public static void removePreference(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        preferences.edit().remove(key).apply();
    }

    public static void clearPreference(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }

    // 对象以JSON字符串的形式保存
    public static void saveObject(Context context, String key, Object object) {
        if (TextUtils.isEmpty(JSON.toJSONString(object))) {
            return;
        }
        SharedPreferences objectSp = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = objectSp.edit();
        editor.putString(key, JSON.toJSONString(object));
        editor.commit();
    }

    public static String readObject(Context context, String key) {
        String object;
        SharedPreferences objectSp = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        // Returns null only when the key is absent, so callers can tell a missing entry from a
        // stored empty string.
        if (objectSp.contains(key)) {
            object = objectSp.getString(key, "");
        } else {
            return null;
        }
        return object;
    }
}
