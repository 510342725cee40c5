/*
 * Shows which of eight keys is assigned to the plus button and which to the minus button, using
 * indices from the device state. Tapping either row opens PanelLightSettingsActivity to choose a
 * new key for that button. Both current indices are passed along so that screen can refuse a key
 * already held by the other button.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;

public class PanelLightSelectActivity extends BaseControlActivity {

    DeviceSettingItem mSsiPlus;
    DeviceSettingItem mSsiMinus;
    /**
     * 255 stands for no key until the first state notification. Any value outside 0..7 is
     * displayed with the unset label.
     */
    private int plusIndex = 255;
    private int minusIndex = 255;
    private String[] keyNames;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panel_light_select);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x_panel_light_setting));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        // Array order fixes the index mapping: 0–3 are switch keys and 4–7 are scene keys.
        // PanelLightSettingsActivity builds the same array, and the two must stay in step.
        keyNames = new String[]{getString(R.string.x_cmd_switch_key1), getString(R.string.x_cmd_switch_key2), getString(R.string.x_cmd_switch_key3),
                getString(R.string.x_cmd_switch_key4), getString(R.string.x_scene_key1), getString(R.string.x_scene_key2),
                getString(R.string.x_scene_key3), getString(R.string.x_scene_key4)};
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        updateViews();
    }

    private void updateViews() {
        String none = getString(R.string.common_clock_page_un_set);
        plusIndex = mIControlModel.getCurrentDeviceState().getPlus_index();
        minusIndex = mIControlModel.getCurrentDeviceState().getMinus_index();
        // The range check guards the array access. For example, plus index 5 shows keyNames[5],
        // while 255 or -1 shows the unset label.
        if (plusIndex >= 0 && plusIndex <= 7) {
            mSsiPlus.setItemContent(keyNames[plusIndex]);
        } else {
            mSsiPlus.setItemContent(none);
        }
        if (minusIndex >= 0 && minusIndex <= 7) {
            mSsiMinus.setItemContent(keyNames[minusIndex]);
        } else {
            mSsiMinus.setItemContent(none);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_plus:
                startSettingActivity(0);
                break;
            case R.id.ssi_minus:
                startSettingActivity(1);
                break;
        }
    }

    /**
     * type 0 edits the plus button and type 1 edits the minus button. The indices sent are the
     * last values read by updateViews, or 255 when no state has arrived yet.
     */
    private void startSettingActivity(int type) {
        Intent intent = new Intent(mContext, PanelLightSettingsActivity.class);
        intent.putExtra("intentCode", mIControlModel.getControlModelId());
        intent.putExtra("CONTROL_TYPE", 2);
        intent.putExtra("title", type == 0 ? getString(R.string.x_panel_settings_light_plus) : getString(R.string.x_panel_settings_light_minus));
        intent.putExtra("type", type);
        intent.putExtra("plusIndex", plusIndex);
        intent.putExtra("minusIndex", minusIndex);
        startActivity(intent);
    }
}
