package com.dradafen.iot.view.base;

import com.dradafen.iot.common.EventMsgObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A device page that follows only the device's own reports (no group changes).
 */
public abstract class BaseDeviceActivity extends BaseDevice2Activity {

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        super.onEventMainThread(event);
    }
}
