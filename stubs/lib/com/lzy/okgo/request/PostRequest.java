// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upString(String content, MediaType mediaType) {
        this.body = RequestBody.create(mediaType, content);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder method(okhttp3.Request.Builder builder) {
        return builder.post(body);
    }
}
