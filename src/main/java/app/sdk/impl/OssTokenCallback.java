/*
 * Receives the outcome of OSS token setup. Success is only logged, and the constructor stores
 * nothing.
 */
package app.sdk.impl;

import app.oss.OssManager;

import com.dradafen.smart.common.LogUtil;

public class OssTokenCallback implements OssManager.TokenCallback {
    public OssTokenCallback(ResourceImpl resource) {
    }

    @Override
    public void onSuccess() {
        LogUtil.d("OSSManager", "initOssToken onSuccess() called");
    }

    /**
     * Errors are ignored, so a failed token request leaves nothing here.
     */
    @Override
    public void onError(String code, String error) {
    }
}
