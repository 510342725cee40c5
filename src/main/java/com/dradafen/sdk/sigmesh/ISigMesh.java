/*
 * Declares the mesh-network operations: initialising with a Context, selecting a mesh from a
 * MeshStorage, scanning, activating devices, OTA update, deleting devices by address, sending
 * commands and time or timing settings, and connecting. Results come back through callbacks, and
 * status changes go to registered OnSigMeshStatusListener instances. onDestroy and close are the
 * teardown calls.
 */
package com.dradafen.sdk.sigmesh;

import android.content.Context;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;

import java.util.List;

public interface ISigMesh {

    void init(Context context);

    void switchMesh(MeshStorage mesh);

    /**
     * The one-argument switchMesh overload leaves out this autoConnect flag.
     */
    void switchMesh(MeshStorage mesh, boolean autoConnect);

    void startScan(ScanParameter parameter, MeshDeviceScanCallBack callBack);

    void stopScan();

    void startOTA(String mac, byte[] data, MeshOTACallBack callBack);

    /**
     * Activation options such as retry count, timeout and the cloud or local flags travel in
     * MeshActivateParameter. Progress is reported to the MeshActivateCallBack.
     */
    void startMeshActivate(List<SigMeshDevice> deviceList,
                           MeshActivateParameter activateParameter,
                           MeshActivateCallBack activateCallBack);

    void stopMeshActivate();

    /**
     * Takes a list of device addresses, where deleteDevice takes a single one.
     */
    void deleteDeviceList(List<Integer> address, ResultCallBack resultCallBack);

    void deleteDevice(int address, ResultCallBack resultCallBack);

    String getMeshConnectMac();

    void setTime(int addr, long time, int space, ResultCallBack resultCallBack);

    void setPublication(int addr, ResultCallBack resultCallBack);

    void addTiming(int addr, int timingID, String timingData, int space, ResultCallBack resultCallBack);

    void getVersionInfo(int addr, ResultCallBack<String> resultCallBack);

    /**
     * MeshCommandParameter.toCommand builds the MeshCommand that these settings describe.
     */
    void controlCommand(MeshCommandParameter parameter, ResultCallBack callBack);

    void autoConnect(boolean update);

    void autoConnect(boolean update, AutoConnectParameters parameters);

    void registerSigMeshStatusListener(OnSigMeshStatusListener listener);

    void unRegisterSigMeshStatusListener(OnSigMeshStatusListener listener);

    void getMesh(ResultCallBack<MeshStorage> callBack);

    void onDestroy();

    void close();

}
