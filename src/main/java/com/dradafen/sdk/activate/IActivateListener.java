package com.dradafen.sdk.activate;

import com.dradafen.smart.manager.model.DeviceModel;

/**
 * Progress of a device activation: each finished step with the device it produced, a failure, or the percentage.
 */
public interface IActivateListener {

    void onSuccess(int step, DeviceModel deviceModel);

    void onFailed(int errorCode, String errorMsg);

    void onProgress(int progress);
}
