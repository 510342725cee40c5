/*
 * Drives a Wi-Fi curtain from one page: three buttons send open, close or stop, and two mirrored
 * seek bars set the opening in percent. Commands go out through mIControlModel. Device reports
 * come back through notifyDeviceState, which writes ctrl_percent into both bars and the label. The
 * online and offline callbacks enable or disable the buttons and bars together through
 * setControlsState. onViewClicked opens the clock and settings pages, and the model is destroyed
 * together with the activity.
 */
package com.dradafen.iot.view.device.curtain;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * The page of a Wi-Fi curtain: open, close and stop (set_ctrl_status 1, 0, 2), the opening in
 * percent (ctrl_percent, the two halves move together), the clock and the settings.
 */
public class WifiCurtainActivity extends BaseControlActivity {
    /**
     * Values passed to controlCurtain. Close is 0 and open is 1, so they do not follow the order
     * of the buttons on the page.
     */
    public static final int CURTAIN_CLOSE = 0;
    public static final int CURTAIN_OPEN = 1;
    public static final int CURTAIN_STOP = 2;

    View llBg;
    TextView tbTitle;
    ImpStateItem impOpen;
    ImpStateItem impClose;
    ImpStateItem impStop;
    TextView tvNum;
    TextView tvHint;
    ImageView ivClock;
    ImageView mIvWindows;
    ImageView mLeftCurtain;
    ImageView mRightCurtain;
    SeekBar mLeftSeekbar;
    SeekBar mRightSeekbar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_curtain);
        ButterKnife.bind(this);
        setTitleBar();
        isNeedToRefreshCountDown = false;
        // Both bars run from 0 to 100, so a progress value is the opening percent itself.
        mLeftSeekbar.setMax(100);
        mRightSeekbar.setMax(100);
    }

    @Override
    protected void initListener() {
        View.OnClickListener statusClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == impOpen) {
                    mIControlModel.controlCurtain(CURTAIN_OPEN);
                } else if (v == impClose) {
                    mIControlModel.controlCurtain(CURTAIN_CLOSE);
                } else {
                    mIControlModel.controlCurtain(CURTAIN_STOP);
                }
            }
        };
        impOpen.setOnClickListener(statusClick);
        impClose.setOnClickListener(statusClick);
        impStop.setOnClickListener(statusClick);
        SeekBar.OnSeekBarChangeListener percentListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes are ignored. This way the setProgress on the mirrored bar,
                // and the ones in notifyDeviceState, do not re-enter the listener or loop between
                // the two bars.
                if (!fromUser) return;
                // The two halves of the curtain move together.
                (seekBar == mLeftSeekbar ? mRightSeekbar : mLeftSeekbar).setProgress(progress);
                // The label follows the drag live, but no command is sent yet.
                tvNum.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is sent, once per touch. For example, dragging from 20
                // to 75 sends a single controlPercent(75) instead of one command per step.
                mIControlModel.controlPercent(seekBar.getProgress());
            }
        };
        mLeftSeekbar.setOnSeekBarChangeListener(percentListener);
        mRightSeekbar.setOnSeekBarChangeListener(percentListener);
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
        tvHint.setText(mIControlModel.getStateDescription());
    }

    @Override
    protected void notifyDeviceState() {
        // The model first takes in the incoming state. If it reports that the model no longer
        // exists, the page closes without touching the views.
        mIControlModel.processDeviceStateInform();
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }
        int percent = mIControlModel.getCurrentDeviceState().getCtrl_percent();
        // Set from code with fromUser false, so the listener does not send the reported value back
        // to the device.
        mLeftSeekbar.setProgress(percent);
        mRightSeekbar.setProgress(percent);
        tvNum.setText(percent + "%");
        tvHint.setText(mIControlModel.getStateDescription());
    }

    @Override
    protected void notifyDeviceOnline() {
        // Any state other than -1 enables both bars.
        setControlsState(0);
    }

    @Override
    protected void notifyDeviceOffline() {
        setControlsState(-1);
        // While offline, the hint is refreshed with the model's current state description.
        tvHint.setText(mIControlModel.getStateDescription());
    }

    private void setControlsState(int state) {
        impOpen.setState(state);
        impClose.setState(state);
        impStop.setState(state);
        mLeftSeekbar.setEnabled(state != -1);
        mRightSeekbar.setEnabled(state != -1);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clock:
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                LightValues.openSetting(this, mIControlModel, SettingActivity.SettingType.WIFI_CURTAIN);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the model is released together with the page.
        mIControlModel.destroy();
    }
}
