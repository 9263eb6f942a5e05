// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;
    private final boolean fromCache;

    public Response(T body, Throwable exception, okhttp3.Response rawResponse, boolean fromCache) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
        this.fromCache = fromCache;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** The HTTP status message, or null when there was no HTTP response. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
