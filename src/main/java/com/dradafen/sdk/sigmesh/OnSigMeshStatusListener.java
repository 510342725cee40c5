/*
 * Callbacks for mesh messages, given by address, opcode and raw params, and for mesh login or
 * disconnect.
 */
package com.dradafen.sdk.sigmesh;

public interface OnSigMeshStatusListener {

    void onMeshInform(int address, int opcode, byte[] params);

    void onMeshLogin();

    void onMeshDisconnect();
}
