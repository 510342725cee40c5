/*
 * Routes broadcast intents to SigMeshManager according to their action string. Scan, mesh,
 * command, setting, status-response and online-status intents are handed over whole, while service
 * create and destroy trigger calls that take no argument. An OTA intent is unpacked into an
 * OtaEvent and dispatched. Actions not listed here are ignored.
 */
package app.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telink.sig.mesh.event.OtaEvent;
import com.telink.sig.mesh.model.OtaDeviceInfo;

public class MeshEventReceiver extends BroadcastReceiver {
    public final SigMeshManager manager;

    public MeshEventReceiver(SigMeshManager sigMeshManager) {
        manager = sigMeshManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Switching on a null String would throw a NullPointerException, so intents without an
        // action are dropped before the switch.
        if (null == intent.getAction()) {
            return;
        }

        switch (intent.getAction()) {
            case "com.telink.sig.mesh.ACTION_SCAN_EVENT":
                manager.onScanEvent(intent);
                break;
            case "com.telink.sig.mesh.ACTION_MESH_EVENT":
                manager.onMeshEvent(intent);
                break;
            case "com.telink.sig.mesh.ACTION_COMMAND_EVENT":
                manager.onCommandEvent(intent);
                break;
            case "com.telink.sig.mesh.ACTION_SETTING_EVENT":
                manager.onSettingEvent(intent);
                break;
            case "com.telink.sig.mesh.ACTION_STATUS_RESPONSE":
                manager.onNotificationRsp(intent);
                break;
            case "ACTION_SERVICE_CREATE":
                manager.onServiceCreated();
                break;
            case "ACTION_SERVICE_DESTROY":
                manager.onServiceDestroy();
                break;
            case "com.telink.sig.mesh.ACTION_OTA":

                String event = intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");

                // The event type and device info are read from the intent extras, and the new
                // OtaEvent takes this receiver as its source.
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_DEVICE_INFO");
                OtaEvent event1 = new OtaEvent(this, event, otaDeviceInfo);
                manager.dispatchEvent2(event1);
                break;
            case "com.telink.sig.mesh.ACTION_ONLINE_STATUS":
                manager.onOnlineStatusNotify(intent);
                break;
        }
    }

}
