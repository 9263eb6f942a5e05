// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
package com.lzy.okgo.model;

import okhttp3.MediaType;

public class HttpParams {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
}
