/*
 * Shows and controls one light through the mIControlModel supplied by the base class. initView
 * loads the layout named by layoutId, binds the public view fields and sizes the two sliders, and
 * initListener hooks the sliders to listeners built by LightValues. Each device callback from the
 * base class ends in updateViews, which works out online and on once and passes them to updateCct
 * and to the updateViews(online, on) hook that subclasses override. Clicks go to the model or open
 * the timer and settings pages, and the model is destroyed with the page.
 */
package com.dradafen.iot.view.device.toplight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * The page of a ceiling light: on/off, brightness, colour temperature, scenes, countdown and
 * settings. The other lights' pages with these controls add theirs to it (the fields are public
 * for their bindings in other packages).
 */
public class TopLightNewActivity extends BaseControlActivity {
    public TextView tbTitle;
    public View llBg;
    public SeekBar mSbBrightness;
    public RelativeLayout mRlDeviceOffline;
    public ImpStateItem mImpOnoff;
    public ImpStateItem mImpMode;
    public ImpStateItem mImpTimer;
    public TextView mTvLight;
    public TextView mTvBrightness;
    public RelativeLayout mRlLightState;
    public TextView mTvOffState;
    public RelativeLayout mRlOffState;
    public TextView mTvCct;
    public SeekBar mSbCct;
    public ImageView mIvOffState;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // layoutId is a hook so a subclass can load its own layout; it must be set before binding,
        // which looks the views up in it.
        setContentView(layoutId());
        ButterKnife.bind(this);
        setTitleBar();
        // Brightness runs from 0 to 100, the percent that updateViews reads and prints with a %
        // sign.
        mSbBrightness.setMax(100);
        mSbCct.setMax(AppHelper.getCWLightTempLevel());
        // The timer button is hidden when the model offers no countdown; updateViews still sets
        // its state.
        if (!mIControlModel.showCountDownButton()) mImpTimer.setVisibility(View.GONE);
    }

    protected int layoutId() {
        return R.layout.activity_top_light_new;
    }

    @Override
    protected void initListener() {
        mSbBrightness.setOnSeekBarChangeListener(LightValues.lightnessListener(mIControlModel, mTvBrightness));
        mSbCct.setOnSeekBarChangeListener(LightValues.tempListener(mIControlModel, mTvCct));
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        // If the device model is gone after the state has been processed, the page closes without
        // redrawing.
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }
        updateViews();
    }

    @Override
    protected void notifyDeviceOnline() {
        mRlDeviceOffline.setVisibility(View.GONE);
        updateViews();
    }

    @Override
    protected void notifyDeviceOffline() {
        mRlDeviceOffline.setVisibility(View.VISIBLE);
        updateViews();
    }

    protected void updateViews() {
        boolean online = mIControlModel.isOnline();
        // A light counts as on only while online: offline with isOn true still gives on false, so
        // the off panel shows and both sliders are disabled.
        boolean on = online && mIControlModel.isOn();
        mRlLightState.setVisibility(on ? View.VISIBLE : View.GONE);
        mRlOffState.setVisibility(on ? View.GONE : View.VISIBLE);
        mTvOffState.setText(mIControlModel.getStateDescription());
        // Button states: 1 on, 0 online but off, -1 offline.
        mImpOnoff.setState(online ? (on ? 1 : 0) : -1);
        mImpTimer.setState(online ? (on ? 1 : 0) : -1);
        int lightness = LightValues.lightnessPercent(mIControlModel);
        mSbBrightness.setProgress(lightness);
        // The progress is set even while the slider is disabled, so a light that is off still
        // shows the model's brightness.
        mSbBrightness.setEnabled(on);
        mTvBrightness.setText(lightness + "%");
        updateCct(online, on);
        // Hook for subclasses; the base version marks the off icon and prints the state text.
        updateViews(online, on);
    }

    /**
     * The scene button and the colour temperature.
     */
    protected void updateCct(boolean online, boolean on) {
        // On gives 1, online but off gives 0, offline gives -1, the same codes as the power
        // button.
        mImpMode.setState(on ? 1 : online ? 0 : -1);
        int temp = LightValues.tempProgress(mIControlModel);
        mSbCct.setProgress(temp);
        mSbCct.setEnabled(on);
        mTvCct.setText(temp + "%");
    }

    /**
     * What the page shows besides the controls above.
     */
    protected void updateViews(boolean online, boolean on) {
        mIvOffState.setSelected(on);
        mTvLight.setText(mIControlModel.getStateDescription());
    }

    /**
     * Ids that are not listed fall through and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_mode:
                mIControlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_timer:
                // The timer page gets the model id and the control type so that it acts on the
                // same device.
                startActivity(TimerActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                LightValues.openSetting(this, mIControlModel, SettingActivity.SettingType.NORMAL);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }
}
