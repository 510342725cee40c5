package com.dradafen.iot.view.device.router;

import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.view.base.BaseControlActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of the router pages: onLoginSuccess runs when the router reports this app signed in to
 * it (EventRouter 1 with the router's device id).
 */
public abstract class BaseRouterActivity extends BaseControlActivity {
    public static final int ROUTER_LOGIN_SUCCESS = 1;

    public abstract void onLoginSuccess();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackThread(EventRouter event) {
        if (event.what == ROUTER_LOGIN_SUCCESS && event.object instanceof Integer
                && (Integer) event.object == mIControlModel.getControlModelId()) {
            onLoginSuccess();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        super.onEventMainThread(event);
    }
}
