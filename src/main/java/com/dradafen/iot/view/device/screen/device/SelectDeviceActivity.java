/*
 * Hosts SelectedDeviceListFragment, which holds the checked rows, and sends its selection for the
 * screen when the menu is tapped. The screen's id comes from the start extra before the bus is
 * registered. The page leaves on success or when the screen it edits is deleted.
 */
package com.dradafen.iot.view.device.screen.device;

import android.os.Bundle;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks the devices and groups a smart screen (extra intentCode) shows; the menu saves the checked
 * ones as the screen's device tiles (bind type 1). The screen leaves when the smart screen is
 * deleted (bus 22221).
 */
public class SelectDeviceActivity extends BaseActionActivity {
    /**
     * The smart screen's device-and-group tiles.
     */
    static final int BIND_TYPE_DEVICE = 1;

    private int curDeviceId;
    private SelectedDeviceListFragment mFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_device);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.common_title_setting), getString(R.string.common_btn_save));
        // The menu is wired here, so a tap on it goes to save.
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // On first creation the fragment is added with commitNow so it is attached at once. After
        // a restore the fragment manager already holds it, so it is looked up instead of added
        // twice.
        if (savedInstanceState == null) {
            mFragment = new SelectedDeviceListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mFragment).commitNow();
        } else {
            mFragment = (SelectedDeviceListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        registerEventBus();
    }

    private void save() {
        showProgress(R.string.loading);
        // The fragment renumbers its checked rows on each call, and an empty selection is still
        // sent.
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, BIND_TYPE_DEVICE, mFragment.getSelected(), new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // The payload is unboxed and compared with this screen's id, so deletions of other devices
        // are ignored.
        if (event.what == 22221 && event.object instanceof Integer && (Integer) event.object == curDeviceId) {
            finish();
        }
    }
}
