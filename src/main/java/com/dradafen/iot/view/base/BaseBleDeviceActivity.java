package com.dradafen.iot.view.base;

import com.dradafen.iot.common.EventMsgObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page of a BLE mesh device: it asks the device over the mesh (see BaseDevice2Activity).
 */
public abstract class BaseBleDeviceActivity extends BaseDeviceActivity {

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        super.onEventMainThread(event);
    }
}
