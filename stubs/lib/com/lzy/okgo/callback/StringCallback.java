// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }

    @Override
    public String toCacheValue(String body) {
        return body;
    }

    @Override
    public String fromCacheValue(String value) {
        return value;
    }
}
