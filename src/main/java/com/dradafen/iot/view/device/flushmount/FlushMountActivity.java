package com.dradafen.iot.view.device.flushmount;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * The page of a flush mount ceiling light with a main light and a night light (mode 1 and 2):
 * on/off, the main light's brightness and colour temperature, the night light's brightness,
 * scenes, countdown and settings.
 */
public class FlushMountActivity extends BaseControlActivity {
    static final int MODE_MAIN = 1;
    static final int MODE_NIGHT = 2;

    TextView tbTitle;
    View llBg;
    BrightnessSeekBar mSbBrightness;
    BrightnessSeekBar mSbBrightnessNight;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    TextView mTvBrightness;
    RelativeLayout mRlLightState;
    TextView mTvOffState;
    RelativeLayout mRlOffState;
    TextView mTvLightMain;
    TextView mTvLightNight;
    LinearLayout mRlToggleLight;
    CCTSeekBar mSbCct;
    TextView mTvCct;
    TextView mTvLight;

    static boolean isNight(IControlModel model) {
        return model.getCurrentDeviceState().getMode() == MODE_NIGHT;
    }

    static void selectLight(IControlModel model, int mode) {
        model.getCurrentDeviceState().setMode(mode);
        model.controlMode(mode);
    }

    int getLayoutId() {
        return R.layout.activity_flush_mount;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setTitleBar();
        mSbBrightness.setMax(100);
        mSbBrightnessNight.setMax(100);
        mSbCct.setMax(AppHelper.getCWLightTempLevel());
        if (!mIControlModel.showCountDownButton()) mImpTimer.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mSbBrightness.setOnSeekBarChangeListener(LightValues.lightnessListener(mIControlModel, mTvBrightness));
        mSbBrightnessNight.setOnSeekBarChangeListener(LightValues.lightnessListener(mIControlModel, mTvBrightness));
        mSbCct.setOnSeekBarChangeListener(LightValues.tempListener(mIControlModel, mTvCct));
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }
        updateViews();
    }

    @Override
    protected void notifyDeviceOnline() {
        updateViews();
    }

    @Override
    protected void notifyDeviceOffline() {
        updateViews();
    }

    void updateViews() {
        boolean online = mIControlModel.isOnline();
        boolean on = online && mIControlModel.isOn();
        boolean night = isNight(mIControlModel);
        mRlLightState.setVisibility(on ? View.VISIBLE : View.GONE);
        mRlOffState.setVisibility(on ? View.GONE : View.VISIBLE);
        mTvOffState.setText(mIControlModel.getStateDescription());
        mImpOnoff.setState(online ? (on ? 1 : 0) : -1);
        mImpMode.setState(on ? 1 : online ? 0 : -1);
        mImpTimer.setState(online ? (on ? 1 : 0) : -1);
        mRlToggleLight.setVisibility(on ? View.VISIBLE : View.GONE);
        mTvLightMain.setSelected(!night);
        mTvLightNight.setSelected(night);
        mTvLight.setText(night ? mTvLightNight.getText() : mTvLightMain.getText());
        int lightness = LightValues.lightnessPercent(mIControlModel);
        mSbBrightness.setVisibility(night ? View.GONE : View.VISIBLE);
        mSbBrightnessNight.setVisibility(night ? View.VISIBLE : View.GONE);
        mSbBrightness.setProgress(lightness);
        mSbBrightnessNight.setProgress(lightness);
        mSbBrightness.setEnabled(on);
        mSbBrightnessNight.setEnabled(on);
        mTvBrightness.setText(lightness + "%");
        int temp = LightValues.tempProgress(mIControlModel);
        mSbCct.setProgress(temp);
        mSbCct.setEnabled(on && !night);
        mTvCct.setText(temp + "%");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_mode:
                mIControlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_timer:
                startActivity(TimerActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tv_light_main:
                selectLight(mIControlModel, MODE_MAIN);
                updateViews();
                break;
            case R.id.tv_light_night:
                selectLight(mIControlModel, MODE_NIGHT);
                updateViews();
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
