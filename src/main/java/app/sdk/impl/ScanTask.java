package app.sdk.impl;

import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;

/**
 * Starts a mesh scan off the caller's thread; the callback becomes the manager's current scan
 * callback, so a second start while this scan runs is reported to it.
 */
public class ScanTask implements Runnable {
    public final SigMeshManager manager;
    public final ScanParameter parameter;
    public final MeshDeviceScanCallBack callBack;

    public ScanTask(SigMeshManager manager, ScanParameter parameter, MeshDeviceScanCallBack callBack) {
        this.manager = manager;
        this.parameter = parameter;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        manager.scanCallBack = callBack;
        manager.scanner.startScan(parameter, callBack);
    }
}
