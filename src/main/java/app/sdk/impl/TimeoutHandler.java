/*
 * Ends a device discovery that ran too long. Any message handled on the given looper reports
 * ERROR_102 to the caller, stops the owner's UDP check task, removes the owner as a UDP observer
 * and marks the owner as matched.
 */
package app.sdk.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.activate.UdpCheckTask;
import app.udp.UdpManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * 发现设备Handler
 */
public class TimeoutHandler extends Handler {
    public final ResourceImpl owner;
    public final ResultCallBack callback;

    public TimeoutHandler(ResourceImpl resource, Looper looper, ResultCallBack callback) {
        super(looper);
        this.owner = resource;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message's fields are not checked, so any message counts as a timeout.
        callback.onError(Error.ERROR_102.getCodeStr(), "超时未检测到设备");
        // 停止udp扫描
        UdpCheckTask scanThread = owner.udpCheckTask;
        scanThread.running.set(false);
        scanThread.interrupt();
        scanThread.quit();
        UdpManager.getInstance().removeObserver(owner);

        // matched is set last, after the scan is stopped and the observer is removed.
        owner.matched.set(true);
    }
}
