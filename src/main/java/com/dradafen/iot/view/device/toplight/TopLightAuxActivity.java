/*
 * Adds night-light and ambient-light controls to TopLightNewActivity's ceiling-light page through
 * its layoutId, updateViews(online, on) and onViewClicked hooks. Night mode is read from the
 * current state's mode, and the ambient light from its status2.
 */
package com.dradafen.iot.view.device.toplight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.view.device.LightValues;

/**
 * The page of a ceiling light with an ambient light (channel 2): on/off, brightness and colour
 * temperature, the night light's brightness while the light is in night mode (mode 2), the
 * ambient light's on/off, scenes, countdown and settings.
 */
public class TopLightAuxActivity extends TopLightNewActivity {
    BrightnessSeekBar mSbBrightnessNight;
    TextView mTvNightMode;
    TextView mTvAmbient;
    ImageView mIvAmbientOnoff;
    RelativeLayout mRlNightLight;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The night bar runs from 0 to 100, matching the percent from lightnessPercent that
        // updateViews feeds it.
        mSbBrightnessNight.setMax(100);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_top_light_aux;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The night bar uses the same lightness listener as brightness, but writes its label to
        // mTvNightMode.
        mSbBrightnessNight.setOnSeekBarChangeListener(LightValues.lightnessListener(mIControlModel, mTvNightMode));
    }

    private boolean isAmbientOn() {
        // Only a status2 of 1 counts as on; any other value counts as off.
        return mIControlModel.getCurrentDeviceState().getStatus2() == 1;
    }

    @Override
    protected void updateViews(boolean online, boolean on) {
        boolean night = mIControlModel.getCurrentDeviceState().getMode() == ToshibaTopLightActivity.MODE_NIGHT;
        mIvOffState.setSelected(on);
        int lightness = LightValues.lightnessPercent(mIControlModel);
        // Night mode locks main brightness and colour temperature. The night bar then shows the
        // same lightness and is unlocked while the light is on. Outside night mode the night row
        // is hidden.
        mSbBrightness.setEnabled(on && !night);
        mRlNightLight.setVisibility(night ? View.VISIBLE : View.GONE);
        mSbBrightnessNight.setProgress(lightness);
        mSbBrightnessNight.setEnabled(on && night);
        mTvNightMode.setText(lightness + "%");
        mSbCct.setEnabled(on && !night);
        // The ambient control follows only online and status2, not the main light's on state.
        mIvAmbientOnoff.setSelected(online && isAmbientOn());
        mIvAmbientOnoff.setEnabled(online);
        mTvAmbient.setEnabled(online && isAmbientOn());
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.item_ambient_onoff) {
            // Sends the opposite of the current status2. Every other click goes to the parent
            // page's handler.
            mIControlModel.controlOnoff2(!isAmbientOn());
        } else {
            super.onViewClicked(view);
        }
    }
}
