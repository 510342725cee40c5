/*
 * OkGo string callback that calls SystemUtils.getSignature with each request as it starts, and
 * takes no action on success.
 */
package com.dradafen.iot.key.utils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class MessageCallback extends StringCallback {

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        SystemUtils.getSignature(request);

    }

    @Override
    public void onSuccess(Response<String> response) {

    }

}
