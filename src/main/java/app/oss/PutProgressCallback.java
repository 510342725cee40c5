package app.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dradafen.smart.common.LogUtil;

/**
 * OSS 上传进度回调
 * 在OSS SDK的 asyncPutObject 回调过程中触发
 */
public class PutProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    /**
     * The uploader argument is not stored; this callback only logs.
     */
    public PutProgressCallback(OssImageUploader uploader) {
    }

    /**
     * 用于上报上传进度
     * @param request 当前上传请求
     * @param currentSize 当前已上传大小
     * @param totalSize 总大小
     */
    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        // Only logs the byte counts; upload progress is not passed on to any listener.
        LogUtil.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
