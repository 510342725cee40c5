/*
 * Carries the server's resource reply into ResourceManager. On success it serializes the result to
 * JSON, saves it in MMKV under the key the ResourceManager constructor reads, parses it into the
 * manager's list, and passes that list to the optional caller callback. Errors are forwarded
 * unchanged.
 */
package app.device.command;

import app.util.MMKVUtils2;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.manager.model.CacheKeys;

/**
 * 数据保存和解析
 */
public class ResourceSaveCallback implements ResultCallBack {
    public final ResultCallBack callback;
    public final ResourceManager resourceManager;

    public ResourceSaveCallback(ResourceManager resourceManager, ResultCallBack callback) {
        this.resourceManager = resourceManager;
        this.callback = callback;
    }


    @Override
    public void onSuccess(Object result) {
        // A null result is ignored, and the caller callback is then not invoked.
        ResourceResult resourceResult = (ResourceResult) result;
        if (resourceResult != null) {
            try {
                // 缓存数据
                String dataJson = new Gson().toJson(resourceResult);
                // Because the cache is written before parsing, the next ResourceManager
                // constructor starts from this reply.
                MMKVUtils2.putValue("server_request_key", CacheKeys.getServerResourceCacheKey(), dataJson);

                resourceManager.parseResourceResponse(dataJson);

                if (callback != null)
                    callback.onSuccess(resourceManager.resourceList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onError(String errmsg, String errtag) {
        if (callback != null)
            callback.onError(errmsg, errtag);
    }
}
