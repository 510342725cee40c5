/*
 * Reports a mesh firmware update: progress, then success or an error code.
 */
package com.dradafen.sdk.sigmesh.callbcak;

public interface MeshOTACallBack {

    void onSuccess();

    void onFail(int errorCode);

    void onProgress(int progress);
}
