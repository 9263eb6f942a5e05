// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
// Cache entries (cache key -> cached value, e.g. a downloaded file's path) are kept in
// SharedPreferences so they survive restarts.
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return OkGo.getInstance().getContext().getSharedPreferences("okgo_cache", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs().getString(key, null);
    }

    public void replace(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean remove(String key) {
        SharedPreferences prefs = prefs();
        boolean had = prefs.contains(key);
        prefs.edit().remove(key).apply();
        return had;
    }
}
