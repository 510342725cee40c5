package com.dradafen.iot.view.device.toplight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * The page of a ceiling light with an ambient light (channel 2): on/off, brightness and colour
 * temperature, the night light's brightness while the light is in night mode (mode 2), the
 * ambient light's on/off, scenes, countdown and settings.
 */
public class TopLightAuxActivity extends BaseControlActivity {
    TextView tbTitle;
    View llBg;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    TextView mTvBrightness;
    RelativeLayout mRlLightState;
    TextView mTvOffState;
    RelativeLayout mRlOffState;
    CCTSeekBar mSbCct;
    BrightnessSeekBar mSbBrightness;
    BrightnessSeekBar mSbBrightnessNight;
    RelativeLayout mRlDeviceOffline;
    TextView mTvCct;
    TextView mTvNightMode;
    TextView mTvAmbient;
    ImageView mIvAmbientOnoff;
    RelativeLayout mRlNightLight;
    ImageView mIvOffState;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_top_light_aux);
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
        mSbBrightnessNight.setOnSeekBarChangeListener(LightValues.lightnessListener(mIControlModel, mTvNightMode));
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
        mRlDeviceOffline.setVisibility(View.GONE);
        updateViews();
    }

    @Override
    protected void notifyDeviceOffline() {
        mRlDeviceOffline.setVisibility(View.VISIBLE);
        updateViews();
    }

    private boolean isAmbientOn() {
        return mIControlModel.getCurrentDeviceState().getStatus2() == 1;
    }

    private void updateViews() {
        boolean online = mIControlModel.isOnline();
        boolean on = online && mIControlModel.isOn();
        boolean night = mIControlModel.getCurrentDeviceState().getMode() == ToshibaTopLightActivity.MODE_NIGHT;
        mRlLightState.setVisibility(on ? View.VISIBLE : View.GONE);
        mRlOffState.setVisibility(on ? View.GONE : View.VISIBLE);
        mIvOffState.setSelected(on);
        mTvOffState.setText(mIControlModel.getStateDescription());
        mImpOnoff.setState(online ? (on ? 1 : 0) : -1);
        mImpMode.setState(on ? 1 : online ? 0 : -1);
        mImpTimer.setState(online ? (on ? 1 : 0) : -1);
        int lightness = LightValues.lightnessPercent(mIControlModel);
        mSbBrightness.setProgress(lightness);
        mSbBrightness.setEnabled(on && !night);
        mTvBrightness.setText(lightness + "%");
        mRlNightLight.setVisibility(night ? View.VISIBLE : View.GONE);
        mSbBrightnessNight.setProgress(lightness);
        mSbBrightnessNight.setEnabled(on && night);
        mTvNightMode.setText(lightness + "%");
        int temp = LightValues.tempProgress(mIControlModel);
        mSbCct.setProgress(temp);
        mSbCct.setEnabled(on && !night);
        mTvCct.setText(temp + "%");
        mIvAmbientOnoff.setSelected(online && isAmbientOn());
        mIvAmbientOnoff.setEnabled(online);
        mTvAmbient.setEnabled(online && isAmbientOn());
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
            case R.id.item_ambient_onoff:
                mIControlModel.controlOnoff2(!isAmbientOn());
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
