/*
 * Reports mesh device activation: progress out of a total with each mesh address, then the devices
 * or a failure status.
 */
package com.dradafen.sdk.sigmesh.callbcak;

import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import java.util.List;

public interface MeshActivateCallBack {

    void onFinish(List<SigMeshDevice> list);

    void onFail(int status);

    void onProgress(int progress, int total, int meshAddress);
}
