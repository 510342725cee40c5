/*
 * Tracks device liveness per mesh address with delayed messages on a dedicated handler thread,
 * escalating over missed periods until the device is declared offline. setMeshHeartbeat resets an
 * address's miss count to zero and arms a message due after heartTimeOut. Each time the message
 * fires without a reset the count rises. The first miss requests device state and the second
 * re-sends a publication setting, both only in action mode 3. The third miss removes the address
 * and dispatches a device-offline event. With the default 16 s timeout, a silent address goes
 * offline 48 s after its last reset.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.PublishModel;
import com.telink.sig.mesh.model.SigMeshModel;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MeshHeartbeat {
    public static final String TAG = "MeshHeartbeat";
    public Mesh mMesh;
    /**
     * handle devices status operation timeout
     */
    public Handler timeoutHandler;
    /**
     * heartbeat timeout
     */
    public int heartTimeOut = 16 * 1000;

    /**
     * publish heartbeat interval
     */
    public int heartInterval = 13 * 1000;
    /**
     * Miss count per mesh address; every update, including the handler's, holds this map's lock so
     * a reset cannot interleave with a firing timeout.
     */
    public Map<Integer, Integer> timeoutMap = Collections.synchronizedMap(new HashMap<Integer, Integer>());
    public MeshHeartbeat(Mesh mesh) {
        this.mMesh = mesh;
        HandlerThread handlerThread = new HandlerThread("heartbeat timeout thread");
        handlerThread.start();
        timeoutHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try{
                    synchronized (timeoutMap) {
                    // Message.what carries the mesh address, so removeMessages(address) cancels
                    // only that device's timer.
                    int adr = msg.what;
                    // An address with no entry, for example after clearMeshHeartbeat, is ignored
                    // and not rescheduled.
                    Integer timeOutCount = timeoutMap.get(adr);
                    if (timeOutCount != null) {
                        // Incrementing the boxed value changes only the local copy; the put calls
                        // below store it back.
                        timeOutCount++;
                        TelinkLog.d("MeshHeartbeat timeoutHandler : meshAddress -- " + adr + " timeoutCount -- " + timeOutCount);

                        if (timeOutCount == 1) {
                            int actionMode = MeshService.getInstance().getActionMode();
                            if (actionMode == 3) {
                                MeshCommandManager.getInstance().getState(adr);
                            }
                            timeoutMap.put(adr, timeOutCount);
                            sendEmptyMessageDelayed(adr, MeshHeartbeat.this.heartTimeOut);
                        } else if (timeOutCount == 2) {
                            int actionMode = MeshService.getInstance().getActionMode();
                            if (actionMode == 3) {
                                setPublication(adr);
                            }
                            timeoutMap.put(adr, timeOutCount);
                            sendEmptyMessageDelayed(adr, MeshHeartbeat.this.heartTimeOut);
                        } else if (timeOutCount >= 3) {
                            /**
                             *  connection timeout
                             */
                            timeoutMap.remove(adr);
                            removeMessages(adr);
                            DeviceInfo deviceInfo = MeshHeartbeat.this.mMesh.getDeviceByMeshAddress(adr);
                            MeshManager.getInstance().dispatchEvent(new MeshEvent(MeshManager.getInstance(), "com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE", deviceInfo));
                        }

                    }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        };
    }

    public void clearMeshHeartbeat() {
        synchronized (timeoutMap) {
            timeoutMap.clear();
            // Passing null removes every pending timeout message on this handler.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    public void deleteMeshHeartbeat(int meshAddress) {
        synchronized (timeoutMap) {
            timeoutHandler.removeMessages(meshAddress);
            // The count is reset but no message is armed, so the address stays idle until
            // setMeshHeartbeat is called for it again.
            timeoutMap.put(meshAddress, 0);
        }
    }


    public void setMeshHeartbeat(int meshAddress) {
        TelinkLog.d("MeshHeartbeat setMeshHeartbeat : meshAddress -- " + meshAddress);

        synchronized (timeoutMap) {
            // Removing the pending message first keeps at most one timer per address, so repeated
            // calls push the deadline forward instead of stacking timers.
            timeoutHandler.removeMessages(meshAddress);
            timeoutMap.put(meshAddress, 0);
            timeoutHandler.sendEmptyMessageDelayed(meshAddress, heartTimeOut);
        }
    }


    public void setPublication(int adr) {
        int appKeyIndex = MeshService.getInstance().appKeyIndex;
        PublishModel localPublication;
        int onOff = SigMeshModel.SIG_MD_G_ONOFF_S.modelId;
        // The period given is heartInterval, 13 s by default, which is shorter than the 16 s
        // heartTimeOut.
        localPublication = new PublishModel(adr, onOff, 0xffff,heartInterval);

        PubSetMessage pubSetMessage = PubSetMessage.createDefault(adr, localPublication.address,
                appKeyIndex, localPublication.period, localPublication.modelId, true);
        // The result is only logged; if sending fails, the miss count simply advances at the next
        // timeout.
        boolean pubResult = MeshService.getInstance().setPublication(adr, pubSetMessage, null);
        TelinkLog.d("MeshHeartbeat setPublication : adr -- " + adr + " result -- " + pubResult);
    }

    public void updateMesh(Mesh mesh) {
        this.mMesh = mesh;
    }
}
