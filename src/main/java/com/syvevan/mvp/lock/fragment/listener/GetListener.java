/*
 * Gives a fragment a way to ask its host whether the lock is connected and which Device to use.
 */
package com.syvevan.mvp.lock.fragment.listener;

import com.brarolia.library.module.Device;

public interface GetListener {
    /**
     * 获取锁连接状态
     */
    boolean getConnectDeviceFlag();

    /**
     * 获取Device
     */
    Device getDevice();
}
