/*
 * Shows a smart screen device's temperature, humidity and luminance and opens its related screens.
 * Views are bound in initView through ButterKnife, and initVariables takes the title from the
 * control model. Each device state notification asks the model to process the state and then
 * writes the three readings on the UI thread. Clicks on the device, wisdom and data rows open
 * sub-screens with the model id, and the no-argument onViewClicked opens the settings screen.
 */
package com.dradafen.iot.view.device.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class SmartScreenActivity extends BaseControlActivity {
    RelativeLayout mRlDevice;
    RelativeLayout mRlWisdom;
    TextView mTvTemperature;
    TextView mHumidity;
    TextView mLuminance;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_screen);
        // ButterKnife.bind creates SmartScreenActivity_ViewBinding, which fills the view fields
        // above and wires the clicks, so it must follow setContentView.
        ButterKnife.bind(this);
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        setTitleAndMenu(mIControlModel.getName(), R.mipmap.nav_icon_more);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel findCdModel) {

    }

    @Override
    protected void notifyDeviceInfo() {
        mIControlModel.getControlModel();
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceState() {
        try {
            mIControlModel.processDeviceStateInform();
            // View updates are posted to the UI thread. The try catches exceptions from processing
            // and posting only, because the runnable runs later outside it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each reading is joined to its unit with no space; for example, temperature
                    // 25 gives "25℃" and luminance 300 gives "300lux".
                    mTvTemperature.setText(mIControlModel.getCurrentDeviceState().getTemperature() + "℃");
                    mHumidity.setText(mIControlModel.getCurrentDeviceState().getHumidity() + "%");
                    mLuminance.setText(mIControlModel.getCurrentDeviceState().getLuminance() + "lux");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The device and wisdom rows open the same bind screen and differ only in the last
            // argument, 1 versus 2.
            case R.id.rl_device:
                startActivity(SmartScreenBindDevicesActivity.class, mIControlModel.getControlModelId(), 2, 1);
                break;
            case R.id.rl_wisdom:
                startActivity(SmartScreenBindDevicesActivity.class, mIControlModel.getControlModelId(), 2, 2);
                break;
            case R.id.ll_data:
                startActivity(SmartScreenStatisticsActivity.class, mIControlModel.getControlModelId(), 2);
                break;
        }
    }

    /**
     * Bound to tb_share; passes the SMART_SCREEN setting type as its ordinal and the model id
     * under "intentCode".
     */
    public void onViewClicked() {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("SettingType", SettingActivity.SettingType.SMART_SCREEN.ordinal());
        intent.putExtra("intentCode", mIControlModel.getControlModelId());
        startActivity(intent);
    }
}
