/*
 * Shows a 0 to 100 slider and a percent label that the change listener keeps in step. Both the
 * label and the saved result come from getPercent, so they agree. The manifest class decides on
 * each call whether the device is a curtain, and that choice sets both the lower bound and the
 * attribute name.
 */
package com.dradafen.iot.view.auto.opertions;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.light.WifiCurtainManifest;
import com.dradafen.iot.view.device.LightValues;

/**
 * Picks the percent the automation sets: the brightness of a light (set_lightness, 1 to 100),
 * or how far a curtain opens (set_ctrl_percent, 0 to 100). The slider starts at the device's
 * current value.
 */
public class PercentSelectActivity extends BaseOperationSelectActivity {
    SeekBar mSeekBar;
    TextView mPtvTemp;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_percent_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()),
                getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        mSeekBar.setMax(100);
        // With no device state, the slider starts at 100.
        int current = 100;
        if (mIControlModel.getCurrentDeviceState() != null) {
            current = isCurtain() ? mIControlModel.getCurrentDeviceState().getCtrl_percent()
                    : Math.max(1, LightValues.lightnessPercent(mIControlModel));
        }
        mSeekBar.setProgress(current);
        mPtvTemp.setText(getPercent() + "%");
    }

    @Override
    protected void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the clamped value, so dragging a light to 0 shows 1%.
                mPtvTemp.setText(getPercent() + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private boolean isCurtain() {
        return mIControlModel.getDeviceManifest() instanceof WifiCurtainManifest;
    }

    /**
     * A light is never set to 0 % by an automation; it is switched off instead.
     */
    int getPercent() {
        return isCurtain() ? mSeekBar.getProgress() : Math.max(1, mSeekBar.getProgress());
    }

    public void onViewClicked() {
        setResult(RESULT_OK, SwitchOpSelectActivity.actionResult(selectOperateParams,
                isCurtain() ? "set_ctrl_percent" : "set_lightness", String.valueOf(getPercent()), getPercent() + "%"));
        finish();
    }
}
