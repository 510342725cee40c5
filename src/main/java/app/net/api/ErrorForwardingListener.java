/*
 * Bridges OSS upload results to the callback held by the owning FileUploadCallback. The uploaded
 * object key goes to onSuccess, and any failure is reported with the fixed ERROR_100 code string
 * and hint.
 */
package app.net.api;

import app.oss.OssImageUploader;

public class ErrorForwardingListener implements OssImageUploader.UploadListener {
    public final FileUploadCallback owner;

    public ErrorForwardingListener(FileUploadCallback fileUploadCallback) {
        this.owner = fileUploadCallback;
    }

    @Override
    public void onFailure() {
        this.owner.callback.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_100.getHint());
    }

    @Override
    public void onSuccess(String objectKey) {
        this.owner.callback.onSuccess(objectKey);
    }
}
