package com.dradafen.sdk.activate;

import com.dradafen.smart.manager.model.DeviceModel;

/**
 * Like IActivateListener, but a failure also carries what the gateway reported.
 */
public interface IGatewayActivateListener {

    void onSuccess(int step, DeviceModel deviceModel);

    void onFailed(int errorCode, String errorMsg, Object data);

    void onProgress(int progress);
}
