/*
 * Reports a mesh scan: each device as it is found, then the full list or an error code.
 */
package com.dradafen.sdk.sigmesh.callbcak;

import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import java.util.List;

public interface MeshDeviceScanCallBack {

    void onFind(SigMeshDevice device);

    void onFinish(List<SigMeshDevice> deviceList);

    void onFail(int errorCode);
}
