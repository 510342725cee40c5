// Stand-in for OkGo 3's BodyRequest: a request that carries a JSON, byte or (empty) form body.
package com.lzy.okgo.request.base;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private RequestBody body;

    public BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        body = RequestBody.create(JSON, json);
        return (R) this;
    }

    public R upJson(JSONObject json) {
        return upJson(json.toString());
    }

    @SuppressWarnings("unchecked")
    public R upBytes(byte[] bytes, MediaType contentType) {
        body = RequestBody.create(contentType, bytes);
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        // With no body set, this sends an empty form; OkGo builds that form from the request's
        // params.
        return body != null ? body : new FormBody.Builder().build();
    }
}
