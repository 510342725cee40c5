/*
 * Shows and edits two indicator-light settings pairs. Each pair has a toggle image for a mode and
 * a SeekBar for a brightness, read from and written to the control model's current device state.
 * Device state notifications go through processDeviceStateInform and then updateViews, which
 * redraws all four controls. Toggle taps send the flipped mode. Releasing a slider sends its
 * progress, and if that send fails the controls are redrawn from the stored state. The four view
 * fields are filled by PanelIndicatorLightSettingsActivity_ViewBinding when ButterKnife.bind runs,
 * so every other method depends on initView running first.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class PanelIndicatorLightSettingsActivity extends BaseControlActivity {

    /**
     * Assigned by the binding class during ButterKnife.bind and set back to null by its unbind, so
     * the four view fields are only usable between those calls.
     */
    ImageView mItemToggle;
    SeekBar mSbLight;
    ImageView mItemToggleOff;
    SeekBar mSbLightOff;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_indicator_light_settings);
        // Must come right after setContentView and before any field use, because the SeekBar calls
        // below and in initListener dereference the bound views.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x_panel_indicator_setting));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        // SeekBar.setMin exists only from API level 26, so the guard keeps older platforms off it;
        // there the slider floor stays 0.
        if (AppHelper.isSDKTargetApi26()) {
            mSbLight.setMin(1);
            mSbLightOff.setMin(1);
        }
    }

    @Override
    protected void initListener() {
        // The int picks the command sent on release: 0 calls setLedOnLum for mSbLight and 1 calls
        // setLedOffLum for mSbLightOff.
        mSbLight.setOnSeekBarChangeListener(new LumOnSeekBarChangeListener(0));
        mSbLightOff.setOnSeekBarChangeListener(new LumOnSeekBarChangeListener(1));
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
        // The incoming state is applied to the model first so that updateViews reads the new
        // values rather than the previous ones.
        mIControlModel.processDeviceStateInform();
        updateViews();
    }

    /**
     * Icon and enabled state use different tests. Mode 0 shows the off icon and disables the
     * slider, and mode 1 shows the on icon and enables it. Any other value, for example 2, shows
     * the on icon but leaves the slider disabled.
     */
    private void updateViews() {
        // setProgress clamps to the slider's range, so with min 1 a stored brightness of 0 is
        // shown as 1.
        mSbLight.setProgress(mIControlModel.getCurrentDeviceState().getLed_on_lum());
        mSbLightOff.setProgress(mIControlModel.getCurrentDeviceState().getLed_off_lum());

        mItemToggle.setImageResource(mIControlModel.getCurrentDeviceState().getLed_on_mode() == 0 ? R.mipmap.aroma_switch_off : R.mipmap.aroma_switch_on);
        mItemToggleOff.setImageResource(mIControlModel.getCurrentDeviceState().getLed_off_mode() == 0 ? R.mipmap.aroma_switch_off : R.mipmap.aroma_switch_on);
        mSbLight.setEnabled(mIControlModel.getCurrentDeviceState().getLed_on_mode() == 1);
        mSbLightOff.setEnabled(mIControlModel.getCurrentDeviceState().getLed_off_mode() == 1);
    }

    /**
     * A tap sends the flipped mode, where 1 becomes 0 and any other value becomes 1. The icon does
     * not change here; it only moves when a later state notification runs updateViews.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_toggle:
                int modeOn = mIControlModel.getCurrentDeviceState().getLed_on_mode();
                mIControlModel.setLedOnMode(modeOn == 1 ? 0 : 1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                    }
                });

                break;
            case R.id.item_toggle_off:
                int mode = mIControlModel.getCurrentDeviceState().getLed_off_mode();
                mIControlModel.setLedOffMode(mode == 1 ? 0 : 1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                    }
                });

                break;
        }
    }

    /**
     * Acts only in onStopTrackingTouch, so one drag sends a single brightness command with the
     * final progress instead of one per step.
     */
    class LumOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        int type;

        public LumOnSeekBarChangeListener(int type) {
            this.type = type;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (type == 0) {
                mIControlModel.setLedOnLum(seekBar.getProgress(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // The callback thread is not assured to be the main thread, so the redraw
                        // is posted there. It snaps the slider back to the last stored brightness
                        // after a failed send.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateViews();
                            }
                        });
                    }
                });
            } else {
                mIControlModel.setLedOffLum(seekBar.getProgress(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateViews();
                            }
                        });
                    }
                });
            }

        }
    }

}
