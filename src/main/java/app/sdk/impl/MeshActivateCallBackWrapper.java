/*
 * Wraps a mesh activation callback so that the stored "state_sigmesh_config" flag is set to false
 * when provisioning ends. onFinish and onFail forward to the wrapped callback first and then write
 * false through SpUtil; onProgress only forwards. The manager argument is not kept.
 */
package app.sdk.impl;

import app.util.SpUtil;

import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.List;

public class MeshActivateCallBackWrapper implements MeshActivateCallBack {
    public final MeshActivateCallBack callback;

    public MeshActivateCallBackWrapper(SigMeshManager manager, MeshActivateCallBack meshActivateCallBack) {
        this.callback = meshActivateCallBack;
    }

    @Override
    public void onFinish(List<SigMeshDevice> list) {
        callback.onFinish(list);
        // Written after the caller's callback returns, so if that callback throws, the flag is not
        // cleared.
        SpUtil.putValue(SpUtil.appContext, "state_sigmesh_config", false);
    }

    @Override
    public void onFail(int status) {
        callback.onFail(status);
        SpUtil.putValue(SpUtil.appContext, "state_sigmesh_config", false);
    }

    @Override
    public void onProgress(int progress, int total, int meshAddress) {
        callback.onProgress(progress, total, meshAddress);
    }
}
