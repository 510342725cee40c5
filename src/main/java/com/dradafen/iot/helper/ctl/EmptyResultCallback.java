package com.dradafen.iot.helper.ctl;

import com.dradafen.sdk.common.ResultCallBack;

/**
 * A callback for commands whose result nobody waits for.
 */
public class EmptyResultCallback implements ResultCallBack {

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(String code, String msg) {
    }
}
