/*
 * Chooses one of a light strip's six modes and its speed. A mode tap maps the tapped row to 1 to
 * 6, sends it while the device is online and redraws the marks. The speed slider runs 0 to 11 and
 * sends speed 1 to 12 on release. Every state report is processed by the model first and then
 * redrawn by updateModes, which reads the cached state.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.zhouyou.view.seekbar.SignSeekBar;

/**
 * The modes of a light strip: six modes (1 to 6), the current one marked, and the speed of the
 * mode (1 to 12) on the seek bar.
 */
public class LightStripModeActivity extends BaseControlActivity {
    SignSeekBar speedSeekbar;
    ImageView ivMode1;
    ImageView ivMode2;
    ImageView ivMode3;
    ImageView ivMode4;
    ImageView ivMode5;
    ImageView ivMode6;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_light_strip_mode);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.manifest_action_mode));
        initBlackStatusBar();
        // Turns off the parent's countdown refresh for this page.
        isNeedToRefreshCountDown = false;
        // Range 0 to 11; the listener adds 1, so the speeds sent are 1 to 12.
        speedSeekbar.setMax(11);
        speedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only on release and only while online, so dragging sends nothing.
                if (mIControlModel.isOnline()) mIControlModel.controlLightSpeed(seekBar.getProgress() + 1);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        updateModes();
    }

    /**
     * Draws the slider and the marks from the cached state. Speed 1 in the state puts the slider
     * at 11, and speed 12 puts it at 0.
     */
    private void updateModes() {
        int mode = mIControlModel.getCurrentDeviceState().getMode();
        // the state keeps the speed reversed (see controlLightSpeed)
        speedSeekbar.setProgress(13 - mIControlModel.getCurrentDeviceState().getSpeed() - 1);
        ImageView[] marks = {ivMode1, ivMode2, ivMode3, ivMode4, ivMode5, ivMode6};
        for (int i = 0; i < marks.length; i++) {
            // Only the mark of the current mode shows; a mode outside 1 to 6 shows none. INVISIBLE
            // keeps the rows the same size.
            marks[i].setVisibility(mode == i + 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onViewClicked(View view) {
        int mode;
        switch (view.getId()) {
            case R.id.rl_mode_1:
                mode = 1;
                break;
            case R.id.rl_mode_2:
                mode = 2;
                break;
            case R.id.rl_mode_3:
                mode = 3;
                break;
            case R.id.rl_mode_4:
                mode = 4;
                break;
            case R.id.rl_mode_5:
                mode = 5;
                break;
            case R.id.rl_mode_6:
                mode = 6;
                break;
            default:
                // Clicks on any other view are ignored.
                return;
        }
        // The mode is worked out first, but nothing is sent or redrawn while the device is
        // offline.
        if (!mIControlModel.isOnline()) return;
        mIControlModel.controlLightStripMode(mode);
        updateModes();
    }
}
