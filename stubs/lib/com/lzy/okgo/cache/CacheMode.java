// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the server; nothing is read from or written to the cache. */
    NO_CACHE,
    /** Use the cached entry when there is one, otherwise ask the server and cache the answer. */
    IF_NONE_CACHE_REQUEST
}
