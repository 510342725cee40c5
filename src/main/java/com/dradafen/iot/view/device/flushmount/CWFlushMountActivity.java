/*
 * Shows the flush mount page with a second copy of the main light's controls: a main light button,
 * its name and a brightness slider in the bottom bar, plus the offline notice. It adds to the
 * parent page rather than replacing it: updateViews runs the parent's redraw first and then sets
 * the extra views from the same IControlModel state. The bottom slider sends lightness through the
 * same LightValues listener the other sliders use, and the main button selects the main light the
 * same way the parent's tv_light_main does.
 */
package com.dradafen.iot.view.device.flushmount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.view.device.LightValues;

/**
 * The flush mount light page in its colour temperature form: besides the flush mount's controls,
 * a main light button with its own brightness slider in the bottom bar, and the offline notice.
 */
public class CWFlushMountActivity extends FlushMountActivity {
    TextView tv_light_main1;
    BrightnessSeekBar light_brightness;
    LinearLayout rl_toggle_light1;
    TextView tv_light_main_button;
    RelativeLayout mRlDeviceOffline;
    LinearLayout ll_mode;
    RelativeLayout rl_bottom;

    @Override
    protected int layoutId() {
        return R.layout.activity_cw_flush_mount;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Percent scale, matching the value LightValues.lightnessPercent gives in updateViews.
        light_brightness.setMax(100);
        // Sends lightness through the control model when the user lets go, with the same listener
        // and label as the parent's sliders.
        light_brightness.setOnSeekBarChangeListener(LightValues.lightnessListener(mIControlModel, mTvBrightness));
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        boolean online = mIControlModel.isOnline();
        // Counts as on only when the device is also online, so an offline lamp hides the mode row
        // and the toggle.
        boolean on = online && mIControlModel.isOn();
        boolean night = isNight(mIControlModel);
        mRlDeviceOffline.setVisibility(online ? View.GONE : View.VISIBLE);
        ll_mode.setVisibility(on ? View.VISIBLE : View.GONE);
        rl_toggle_light1.setVisibility(on ? View.VISIBLE : View.GONE);
        // The main button shows as selected only while the main light (not the night light) is the
        // active mode on a lamp that is on.
        tv_light_main_button.setSelected(on && !night);
        // Copies the main light's name from the parent's label so both places read the same.
        tv_light_main1.setText(mTvLightMain.getText());
        light_brightness.setProgress(LightValues.lightnessPercent(mIControlModel));
        // The bottom slider works the main light only, so it is locked in night mode and while
        // off.
        light_brightness.setEnabled(on && !night);
    }

    /**
     * Writes the main mode into the local state and sends it, then redraws so the button and
     * sliders follow at once.
     */
    public void tvLightMainButtonClick(TextView view) {
        selectLight(mIControlModel, MODE_MAIN);
        updateViews();
    }
}
