/*
 * Listens for an image upload started by ImageUploadHandler. On failure it reports
 * Error.ERROR_100's code and hint to the handler's callback. On success it passes the object key
 * to HttpManager.checkObjectKey, and the flow continues in RefreshUserCallback.
 */
package app.net.api;

import app.oss.OssImageUploader;

public class TokenCallback implements OssImageUploader.UploadListener {

    public final ImageUploadHandler owner;

    public TokenCallback(ImageUploadHandler imageUploadHandler) {
        this.owner = imageUploadHandler;
    }

    @Override
    public void onFailure() {
        this.owner.callback.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_100.getHint());
    }

    @Override
    public void onSuccess(String objectKey) {
        HttpManager.getInstance().checkObjectKey(objectKey, new RefreshUserCallback(this));
    }
}
