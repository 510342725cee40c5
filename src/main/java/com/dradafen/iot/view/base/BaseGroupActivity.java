package com.dradafen.iot.view.base;

import com.dradafen.iot.event.EventGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page that controls a group (CONTROL_TYPE 1); it closes when the group is deleted.
 */
public abstract class BaseGroupActivity extends BaseControlActivity {

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        super.onEventMainThread(event);
    }
}
