// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
// The call is sent on the served OkHttp client; the outcome reaches the callback on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private String cacheKey;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** Sets the method (and body) on a builder that already holds the url and headers. */
    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final String key = cacheKey != null ? cacheKey : url;
        final boolean useCache = cacheMode == CacheMode.IF_NONE_CACHE_REQUEST;
        if (useCache) {
            String cached = CacheManager.getInstance().get(key);
            final T value = cached == null ? null : callback.fromCacheValue(cached);
            if (value != null) {
                okGo.getDelivery().post(() -> callback.onCacheSuccess(new Response<>(value, null, null, true)));
                return;
            }
        }
        okhttp3.Request.Builder builder;
        try {
            builder = new okhttp3.Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            okGo.getDelivery().post(() -> callback.onError(new Response<T>(null, e, null, false)));
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        okGo.getOkHttpClient().newCall(method(builder).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okGo.getDelivery().post(() -> callback.onError(new Response<T>(null, e, null, false)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    // Every non-2xx status is an error in this stub, whereas OkGo 3 fails only on
                    // 404 and 5xx and passes other statuses on to convertResponse.
                    if (!raw.isSuccessful()) {
                        IOException e = new IOException("HTTP " + raw.code() + " " + raw.message());
                        okGo.getDelivery().post(() -> callback.onError(new Response<T>(null, e, raw, false)));
                        return;
                    }
                    T body = callback.convertResponse(raw);
                    if (useCache && body != null) {
                        CacheManager.getInstance().replace(key, callback.toCacheValue(body));
                    }
                    okGo.getDelivery().post(() -> callback.onSuccess(new Response<>(body, null, raw, false)));
                } catch (Throwable t) {
                    okGo.getDelivery().post(() -> callback.onError(new Response<T>(null, t, raw, false)));
                } finally {
                    raw.close();
                }
            }
        });
    }
}
