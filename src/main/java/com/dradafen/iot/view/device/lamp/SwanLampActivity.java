/*
 * Controls a desk lamp with colour temperature by reusing the ceiling light page and adding the
 * lamp's rest mode and learn label. The redraw reads the mode from the cached device state, and
 * the rest item toggles through LampActivity.toggleMode between rest and learn. Settings open as a
 * swan lamp; every other click goes to the parent.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.toplight.TopLightNewActivity;

/**
 * The page of a desk lamp with colour temperature: on/off, brightness, colour temperature, the
 * rest mode (LampActivity.MODE_REST, toggled), scenes, countdown and the lamp's settings.
 */
public class SwanLampActivity extends TopLightNewActivity {
    ImpStateItem mImpRest;
    TextView mTvLearn;

    @Override
    protected int layoutId() {
        return R.layout.activity_swan_lamp;
    }

    @Override
    protected void updateViews(boolean online, boolean on) {
        // Replaces the parent's version of this method, so only the mode label, learn label and
        // rest item are drawn here.
        int mode = mIControlModel.getCurrentDeviceState().getMode();
        mTvLight.setText(mIControlModel.getStateDescription());
        mTvLearn.setVisibility(on && mode == LampActivity.MODE_LEARN ? View.VISIBLE : View.GONE);
        // Rest item: -1 when offline, 1 when on and in rest mode, 0 otherwise.
        mImpRest.setState(online ? (on && mode == LampActivity.MODE_REST ? 1 : 0) : -1);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_rest:
                // Rest while in rest sends learn; rest from any other mode sends rest. The mode is
                // written locally first, so the redraw shows it at once.
                LampActivity.toggleMode(mIControlModel, LampActivity.MODE_REST);
                updateViews();
                break;
            case R.id.tb_setting:
                LightValues.openSetting(this, mIControlModel, SettingActivity.SettingType.SWAN_LAMP);
                break;
            default:
                super.onViewClicked(view);
        }
    }
}
