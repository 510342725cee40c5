/*
 * Reports a publish timeout to the manager's publishCallBack, read at run time, as ERROR_102 with
 * the message "msg timeout". When no callback is set it only logs, and the manager's mesh state is
 * never changed.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;

public class MeshPubTimeoutTask implements Runnable {

    public final SigMeshManager manager;

    public MeshPubTimeoutTask(SigMeshManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ResultCallBack publishCallBack = manager.publishCallBack;
        if (publishCallBack != null) {
            publishCallBack.onError(Error.ERROR_102.getCodeStr(), "msg timeout");
        } else {
            LogUtil.d("SigMeshManager", "run() pubTimeoutTask = null");
        }
    }
}
