// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
// onSuccess / onError / onCacheSuccess are called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Turns the HTTP response into the body type; runs on OkHttp's worker thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    /** The text stored in the cache for a body. */
    public abstract String toCacheValue(T body);

    /** The body rebuilt from a cached text, or null when it is no longer usable. */
    public abstract T fromCacheValue(String value);
}
