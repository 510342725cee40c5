package app.oss;

import app.util.StringUtil;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dradafen.smart.common.LogUtil;

/**
 * 图片上传至 OSS 对象存储的上传器。
 * 封装了基于 OSS AsyncTask 的上传操作，并支持上传成功/失败的回调。
 * <p>
 * 英文
 * Image uploader for uploading images to OSS object storage.
 * Encapsulates uploading operations based on OSS AsyncTask,
 * and supports callbacks for upload success/failure.
 */
public class OssImageUploader {
    public UploadListener listener;

    public OssImageUploader(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * @param objectName 文件名前缀
     * @param path       图片路径
     */
    public boolean upload(String objectName, String path) {
        // The client is created asynchronously by OssClientInitTask. Until that has run, uploads
        // return false and the listener is never called.
        if (OssManager.getInstance().ossInfo == null || OssManager.getInstance().getClient() == null) {
            LogUtil.e("OSSImageUploadTask", "OSSImageUploadTask oss未初始化，上传失败");
            return false;
        }

        // The current time in milliseconds is appended to the prefix, so repeated uploads with the
        // same prefix get distinct keys.
        String actualFileName = StringUtil.toBuilder(objectName).append(System.currentTimeMillis()).toString();

        String bucket = OssManager.getInstance().ossInfo.getBucketName();

        PutObjectRequest put = new PutObjectRequest(bucket, actualFileName, path);

        //上传进度
        put.setProgressCallback(new PutProgressCallback(this));
        //上传回调
        OssManager.getInstance().getClient().asyncPutObject(put, new UploadCallback(OssImageUploader.this, actualFileName));

        // True only means the request was queued. The outcome arrives later through
        // UploadListener.
        return true;
    }

    /**
     * 上传结果的监听器接口
     */
    public interface UploadListener {
        /**
         * OSS 上传失败回调
         */
        void onFailure();

        /**
         * OSS 上传成功回调
         *
         * @param objectKey 图片在 OSS 中的 Key（实际使用的文件名）
         */
        void onSuccess(String objectKey);
    }

}
