/*
 * Controls a one-gang BLE switch through mIControlModel, the control model held by the base
 * activity. Device info sets the title. State reports are passed to the model first and then
 * redrawn, while online and offline changes only redraw. Clicks toggle power or open the clock,
 * countdown or settings pages, and the model is destroyed together with the activity.
 */
package com.dradafen.iot.view.device.swtich;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * The page of a one-gang BLE mesh switch (or its group): on/off, clock, countdown and settings.
 */
public class SwitchBleActivity extends BaseControlActivity {
    ImpItem impOnoff;
    ImpItem impTime;
    ImpItem impTimer;
    RelativeLayout llBg;
    TextView tbTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_ble);
        ButterKnife.bind(this);
        setTitleBar();
        // The countdown item is hidden when the model asks for it and is never shown again on this
        // page.
        if (!mIControlModel.showCountDownButton()) impTimer.setVisibility(View.GONE);
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
    }

    @Override
    protected void notifyDeviceState() {
        // The model processes the report before isModelExist is checked, so a report that removes
        // the device closes the page instead of redrawing it.
        mIControlModel.processDeviceStateInform();
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }
        updateViews();
    }

    @Override
    protected void notifyDeviceOnline() {
        updateViews();
    }

    @Override
    protected void notifyDeviceOffline() {
        updateViews();
    }

    private void updateViews() {
        boolean online = mIControlModel.isOnline();
        // Power shows as on only while online, so an offline switch gets the off background
        // whatever its last state was.
        boolean on = online && mIControlModel.isOn();
        llBg.setBackgroundResource(on ? R.drawable.shape_control_gradient_bg : R.drawable.shape_control_gradient_bg_off);
        impOnoff.setSelect(on);
        // Offline disables the power and countdown items; the clock item stays enabled.
        impOnoff.setEnabled(online);
        impTimer.setEnabled(online);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // A tap on power within 300 ms of the previous one is dropped, so it sends no
                // second toggle.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) return;
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_clock:
                // The clock and countdown pages both get the control model id and mControlType.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_timer:
                startActivity(TimerActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                LightValues.openSetting(this, mIControlModel, SettingActivity.SettingType.NORMAL);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed after the base class has finished its own teardown.
        mIControlModel.destroy();
    }
}
