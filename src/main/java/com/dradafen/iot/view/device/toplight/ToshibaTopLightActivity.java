package com.dradafen.iot.view.device.toplight;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
 * The page of a ceiling light with a main light and a night light (mode 1 and 2): on/off,
 * brightness and colour temperature of the main light, the night light's brightness gear, scenes,
 * countdown and settings.
 */
public class ToshibaTopLightActivity extends BaseControlActivity {
    static final int MODE_MAIN = 1;
    static final int MODE_NIGHT = 2;

    TextView tbTitle;
    View llBg;
    BrightnessSeekBar mSbBrightness;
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
    RelativeLayout mRlDeviceOffline;
    TextView mTvCct;
    TextView mTvLight;
    LinearLayout mllGear;
    TextView mTvGear;
    TextView mTvGearDesp;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_toshiba_top_light);
        ButterKnife.bind(this);
        setTitleBar();
        mSbBrightness.setMax(100);
        mSbCct.setMax(AppHelper.getCWLightTempLevel());
        if (!mIControlModel.showCountDownButton()) mImpTimer.setVisibility(View.GONE);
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

    private void updateViews() {
        boolean online = mIControlModel.isOnline();
        boolean on = online && mIControlModel.isOn();
        boolean night = mIControlModel.getCurrentDeviceState().getMode() == MODE_NIGHT;
        mRlLightState.setVisibility(on ? View.VISIBLE : View.GONE);
        mRlOffState.setVisibility(on ? View.GONE : View.VISIBLE);
        mTvOffState.setText(mIControlModel.getStateDescription());
        mImpOnoff.setState(online ? (on ? 1 : 0) : -1);
        mImpMode.setState(on ? 1 : online ? 0 : -1);
        mImpTimer.setState(online ? (on ? 1 : 0) : -1);
        mTvLightMain.setSelected(!night);
        mTvLightNight.setSelected(night);
        int lightness = LightValues.lightnessPercent(mIControlModel);
        mSbBrightness.setProgress(lightness);
        mSbBrightness.setEnabled(on);
        mTvBrightness.setText(lightness + "%");
        mSbCct.setProgress(LightValues.tempProgress(mIControlModel));
        mSbCct.setEnabled(on && !night);
        mTvCct.setText(LightValues.tempProgress(mIControlModel) + "%");
        // In night light mode the brightness shows as a gear of 1 to 10.
        mllGear.setVisibility(night ? View.VISIBLE : View.GONE);
        mTvGear.setText(String.valueOf(Math.max(1, (lightness + 9) / 10)));
        mTvGearDesp.setText(mTvLightNight.getText());
        mTvLight.setText(night ? mTvLightNight.getText() : mTvLightMain.getText());
    }

    private void selectLight(int mode) {
        mIControlModel.getCurrentDeviceState().setMode(mode);
        mIControlModel.controlMode(mode);
        updateViews();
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
                selectLight(MODE_MAIN);
                break;
            case R.id.tv_light_night:
                selectLight(MODE_NIGHT);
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
