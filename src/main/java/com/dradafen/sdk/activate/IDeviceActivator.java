package com.dradafen.sdk.activate;

import app.activate.DeviceActivator;

/**
 * Separates building an activator (parameters plus listener) from starting and stopping
 * activation.
 */
public interface IDeviceActivator {

    /**
     * 创建设备激活创建器
     *
     * @param params    参数
     * @param callback  监听接口
     * @return 激活对象
     */
    DeviceActivator createActivator(ActivateParameters params, IActivateListener callback);

    /**
     * 开始激活
     */
    void startActivate();

    /**
     * 停止激活
     */
    void stopActivate();
}
