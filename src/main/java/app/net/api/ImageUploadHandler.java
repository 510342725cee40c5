/*
 * Waits for OSS readiness through OssManager.TokenCallback, then starts an image upload whose
 * listener is a TokenCallback built around this handler. Readiness errors go straight to the
 * stored callback's onError.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.oss.OssImageUploader;
import app.oss.OssManager;

import java.io.File;

public class ImageUploadHandler implements OssManager.TokenCallback {
    public final ResultCallBack callback;
    public final File imageFile;

    public ImageUploadHandler(HttpManager manager, ResultCallBack callback, File imageFile) {
        this.callback = callback;
        this.imageFile = imageFile;
    }

    // Once OSS is ready, upload the image under the user image folder
    @Override
    public void onSuccess() {
        // imageFile must be non-null, since its path string, not the File, is what the uploader
        // receives.
        new OssImageUploader(new TokenCallback(this)).upload("user/image/", imageFile.getPath());
    }

    @Override
    public void onError(String code, String error) {
        callback.onError(code, error);
    }
}
