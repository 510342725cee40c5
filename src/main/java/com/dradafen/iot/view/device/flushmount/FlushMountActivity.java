/*
 * Controls a flush mount ceiling light that has two lights, selected by the device state's mode: 1
 * for the main light and 2 for the night light. Clicking either light's label goes through
 * selectLight, which writes the mode into the cached state and sends it, then redraws. The redraw
 * reads the mode back through isNight and switches the label, the visible brightness slider and
 * whether colour temperature can be changed. Online and offline events redraw the whole page as
 * well.
 */
package com.dradafen.iot.view.device.flushmount;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.toplight.TopLightNewActivity;

/**
 * The page of a flush mount ceiling light with a main light and a night light (mode 1 and 2):
 * on/off, the main light's brightness and colour temperature, the night light's brightness,
 * scenes, countdown and settings.
 */
public class FlushMountActivity extends TopLightNewActivity {
    static final int MODE_MAIN = 1;
    static final int MODE_NIGHT = 2;

    BrightnessSeekBar mSbBrightnessNight;
    TextView mTvLightMain;
    TextView mTvLightNight;
    LinearLayout mRlToggleLight;

    /**
     * Reads the mode from the cached device state, so it sees a mode that selectLight has just
     * written before the device reports back.
     */
    static boolean isNight(IControlModel model) {
        return model.getCurrentDeviceState().getMode() == MODE_NIGHT;
    }

    /**
     * Sets the local mode first, so the updateViews that the callers run next already draws the
     * chosen light, then sends the mode to the device.
     */
    static void selectLight(IControlModel model, int mode) {
        model.getCurrentDeviceState().setMode(mode);
        model.controlMode(mode);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_flush_mount;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Percent scale, matching LightValues.lightnessPercent in updateViews.
        mSbBrightnessNight.setMax(100);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The night slider sends lightness through the same listener and label as the main
        // brightness slider.
        mSbBrightnessNight.setOnSeekBarChangeListener(LightValues.lightnessListener(mIControlModel, mTvBrightness));
    }

    /**
     * Both online and offline lead to a full redraw, which reads isOnline itself.
     */
    @Override
    protected void notifyDeviceOnline() {
        updateViews();
    }

    @Override
    protected void notifyDeviceOffline() {
        updateViews();
    }

    /**
     * Replaces the parent's version of this method rather than extending it, and sets only the
     * views that depend on which light is active.
     */
    @Override
    protected void updateViews(boolean online, boolean on) {
        boolean night = isNight(mIControlModel);
        mRlToggleLight.setVisibility(on ? View.VISIBLE : View.GONE);
        // Exactly one of the two labels is selected, following the mode.
        mTvLightMain.setSelected(!night);
        mTvLightNight.setSelected(night);
        mTvLight.setText(night ? mTvLightNight.getText() : mTvLightMain.getText());
        // Only one brightness slider is visible at a time: the parent's slider for the main light,
        // the night slider for the night light.
        mSbBrightness.setVisibility(night ? View.GONE : View.VISIBLE);
        mSbBrightnessNight.setVisibility(night ? View.VISIBLE : View.GONE);
        mSbBrightnessNight.setProgress(LightValues.lightnessPercent(mIControlModel));
        // The night slider follows only on/off, unlike the colour temperature slider below.
        mSbBrightnessNight.setEnabled(on);
        // Colour temperature applies to the main light only, so it is locked in night mode.
        mSbCct.setEnabled(on && !night);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_light_main:
                selectLight(mIControlModel, MODE_MAIN);
                updateViews();
                break;
            case R.id.tv_light_night:
                selectLight(mIControlModel, MODE_NIGHT);
                updateViews();
                break;
            default:
                // Any other view, such as on/off, scenes, countdown or settings, is handled by the
                // parent page.
                super.onViewClicked(view);
        }
    }
}
