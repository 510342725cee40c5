/*
 * Waits for an OSS token request to finish, then uploads the stored file under the user/feedback/
 * prefix. A token failure goes straight to the result listener with its code and message.
 */
package app.net.api;

import app.oss.OssImageUploader;
import app.oss.OssManager;

import com.dradafen.sdk.common.ResultCallBack;

import java.io.File;

/**
 * 上传文件
 *
 */
public class FileUploadCallback implements OssManager.TokenCallback {

    public final ResultCallBack callback;
    public final File file;

    public FileUploadCallback(HttpManager httpManager, final ResultCallBack callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        // The uploader reports back through an ErrorForwardingListener built around this object.
        OssImageUploader ossImageUploader = new OssImageUploader(new ErrorForwardingListener(this));
        ossImageUploader.upload("user/feedback/", file.getPath());
    }

    @Override
    public void onError(String code, String error) {
        callback.onError(code, error);
    }
}
