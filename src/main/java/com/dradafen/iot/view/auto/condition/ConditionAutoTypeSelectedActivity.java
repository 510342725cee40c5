/*
 * Offers two ways an automation can start by itself and opens the page for the chosen one. It
 * holds no state and passes nothing to the next page.
 */
package com.dradafen.iot.view.auto.condition;

import android.os.Bundle;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * What starts an automatic automation: a schedule or a device's state. Saving the automation
 * (22011) closes this.
 */
public class ConditionAutoTypeSelectedActivity extends BaseActionActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before the layout, as on the other condition pages.
        isNotAdminNeedToFinisPage = true;
        setContentView(R.layout.activity_condition_auto_type);
        initBlackStatusBar();
        setTitleBar(getString(R.string.condition_page_auto));
        registerEventBus();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_timing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the schedule page with no extras.
                startActivity(ConditionTimingActivity.class);
            }
        });
        findViewById(R.id.tv_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device-state page with no extras.
                startActivity(ConditionActivity.class);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Stays beneath the page it opened until this event closes it too.
        if (event.what == 22011) finish();
    }
}
