/*
 * Handles completion of one asynchronous put started by OssImageUploader. It logs the error
 * details, or the ETag and request id, and then forwards the outcome to the uploader's listener.
 * The key it holds is the prefix plus millisecond timestamp that the uploader built, and onSuccess
 * hands that key back so the caller learns the name actually stored in the bucket.
 */
package app.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dradafen.smart.common.LogUtil;

/**
 * OSS 异步上传回调实现类
 * 实现 OSSCompletedCallback 接口，处理上传成功/失败回调。
 * <p>
 * 英文
 * Asynchronous OSS upload callback implementation class
 * Implement OSSCompletedCallback interface to handle upload success/failure callbacks.
 */
public class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final String objectKey;
    public final OssImageUploader uploader;

    /**
     * 上传结果回调
     */
    public UploadCallback(OssImageUploader uploader, String objectKey) {
        this.uploader = uploader;
        this.objectKey = objectKey;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常，如网络异常等
            clientExcepion.printStackTrace();
        }

        // Client and service exceptions are checked separately because either may be null, and
        // both may be present.
        if (serviceException != null) {
            // 服务异常
            LogUtil.e("ErrorCode", serviceException.getErrorCode());
            LogUtil.e("RequestId", serviceException.getRequestId());
            LogUtil.e("HostId", serviceException.getHostId());
            LogUtil.e("RawMessage", serviceException.getRawMessage());
        }
        // The listener is read from the uploader when the callback fires; if it is null, the
        // failure is only logged.
        if (uploader.listener != null) {
            uploader.listener.onFailure();
        }
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // 上传成功
        LogUtil.d("PutObject", "UploadSuccess");
        LogUtil.d("ETag", result.getETag());
        LogUtil.d("RequestId", result.getRequestId());

        if (uploader.listener != null) {
            uploader.listener.onSuccess(objectKey);
        }
    }
}
