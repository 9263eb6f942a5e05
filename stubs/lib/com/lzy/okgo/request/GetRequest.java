// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder method(okhttp3.Request.Builder builder) {
        return builder.get();
    }
}
