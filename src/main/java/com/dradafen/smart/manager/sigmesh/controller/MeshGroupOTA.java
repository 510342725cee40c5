/*
 * Runs over-the-air updates on a queue of device MAC addresses one at a time, all with the
 * firmware image that init loads. deviceOta and devicesOta append to the queue and call startOta,
 * which starts the head device only when no update is in flight. The head stays queued while it
 * runs. The shared callback removes it on success or failure, reports it to the listener, clears
 * isRun and starts the next device, so the queue drains itself. init must come first, because
 * without a listener the callbacks neither dequeue nor advance.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.sdk.SdkCore;

import android.content.res.Resources;
import android.util.Log;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.common.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeshGroupOTA {

    public static final String TAG = "MeshGroupOTA";
    public static volatile MeshGroupOTA instance;
    /**
     * Holds at most 128 addresses; add and addAll throw IllegalStateException once it is full.
     */
    public ArrayBlockingQueue<String> mOtaQueue = new ArrayBlockingQueue<>(128);
    public byte[] mFirmware;
    public OnGroupOtaListener mOnGroupOtaListener;
    /**
     * Set when a device is handed to MeshOTA and cleared in its success or failure callback, which
     * keeps startOta from starting a second device at the same time.
     */
    public AtomicBoolean isRun = new AtomicBoolean(false);
    public MeshOTA mMeshOTA = new MeshOTA();

    public MeshOTACallBack mSigMeshOTACallBack = new MeshOTACallBack() {
        @Override
        public void onFail(int error) {
            if (mOnGroupOtaListener != null) {
                // poll removes the device that was running, since startOta only read the head
                // without removing it.
                String mac = mOtaQueue.poll();
                mOnGroupOtaListener.onFail(mac);
                isRun.set(false);

                Log.d(TAG, "onFail() called with: code = [" + error + "]");

                startOta();
            }
        }

        @Override
        public void onProgress(int progress) {
            if (mOnGroupOtaListener != null) {
                // peek reads the current device without removing it; null once close() has run.
                String mac = mOtaQueue.peek();

                Log.d(TAG, "onProgress() called with: progress = [" + progress + "]");

                mOnGroupOtaListener.onProgress(mac, progress);
            }
        }

        @Override
        public void onSuccess() {
            if (mOnGroupOtaListener != null) {

                String mac = mOtaQueue.poll();
                mOnGroupOtaListener.onSuccess(mac);
                isRun.set(false);

                Log.d(TAG, "onSuccess() called");

                startOta();
            }
        }

    };

    public static MeshGroupOTA getInstance() {
        if (instance == null) {
            synchronized (MeshGroupOTA.class) {
                if (instance == null) {
                    instance = new MeshGroupOTA();
                }
            }
        }
        return instance;
    }

    private void startOta() {

        Log.d(TAG, "startOta() called isRun = [" + isRun.get() + "]");
        // element throws on an empty queue; the catch leaves element null, so an empty queue just
        // ends the chain.
        if (!isRun.get()) {

            String element = null;
            try {
                element = mOtaQueue.element();
                Log.d(TAG, "startOta() called element = [" + element + "]");
                //拿出一个进行OTA升级
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (element != null) {
                isRun.set(true);
                // Uses the three-argument startOTA, so mFirmware is sent as loaded, without the
                // header check and 128-byte strip done by the four-argument form.
                mMeshOTA.startOTA(element, mFirmware, mSigMeshOTACallBack);
            }
        }
    }

    public void close() {
        Log.d(TAG, "close() called");

        // Only pending addresses are dropped; an update already in flight keeps running, and its
        // final callback then reports a null MAC.
        mOtaQueue.clear();
    }

    public void deviceOta(String mac) {
        LogUtil.d(TAG, "deviceOta() called with: mac = [" + mac + "]");
        mOtaQueue.add(mac);
        startOta();
    }

    public void devicesOta(List<String> macs) {

        Log.d(TAG, "devicesOta() called with: macs = [" + macs.size() + "]");

        mOtaQueue.addAll(macs);
        startOta();
    }

    public void init(int resId, OnGroupOtaListener listener) {
        mOnGroupOtaListener = listener;
        Resources resources = SdkCore.getApplication().getResources();
        InputStream inputStream = resources.openRawResource(resId);
        try {
            // available() is taken as the full resource size, and the loop keeps reading until
            // that many bytes are filled or read returns no more.
            int length = inputStream.available();
            mFirmware = new byte[length];
            int offset = 0;
            int count;
            while (offset < length
                    && (count = inputStream.read(mFirmware, offset, length - offset)) > 0) {
                offset += count;
            }
            inputStream.close();
            LogUtil.d(TAG, "init() called with: mFirmware" + length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface OnGroupOtaListener {
        void onProgress(String mac, int progress);

        void onFail(String mac);

        void onSuccess(String mac);

    }


}
