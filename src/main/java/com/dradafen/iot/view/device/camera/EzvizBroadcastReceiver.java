package com.dradafen.iot.view.device.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.event.EventEZLogin;

import org.greenrobot.eventbus.EventBus;

/**
 * The camera cloud's broadcasts: after a sign-in (EventEZLogin 1) or an added camera the camera
 * list is fetched again; a change of the network is posted as event 105.
 */
public class EzvizBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.videogo.action.OAUTH_SUCCESS_ACTION".equals(action)) {
            EventBus.getDefault().post(new EventEZLogin(1));
            DeviceCameraManager.getInstance().getEZDeviceList();
        } else if ("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION".equals(action)) {
            DeviceCameraManager.getInstance().getEZDeviceList();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(105));
        }
    }
}
