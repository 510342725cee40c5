/*
 * A Runnable that, when run, starts an over-the-air update through the manager's OTA helper. It
 * passes the stored meshAddr, the fixed string "version", the firmware bytes and the callback.
 */
package app.sdk.impl;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;

public class OtaStartTask implements Runnable {
    public final SigMeshManager manager;
    public final String meshAddr;
    public final byte[] firmwareData;
    public final MeshOTACallBack otaCallBack;

    public OtaStartTask(SigMeshManager sigMeshManager, String devicePid, byte[] data, MeshOTACallBack otaCallBack) {
        manager = sigMeshManager;
        this.meshAddr = devicePid;
        this.firmwareData = data;
        this.otaCallBack = otaCallBack;
    }

    @Override
    public void run() {
        SigMeshManager.otaOf(manager).startOTA(meshAddr, "version", firmwareData, otaCallBack);
    }
}
