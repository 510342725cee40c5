package com.dradafen.iot.view.device.lamp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * The page of a study lamp: on/off, brightness, the lamp's modes (learn 1, rest 2, automatic
 * light 3, night light 4; rest and automatic light are toggled, back to learn), countdown and
 * the lamp's settings.
 */
public class LampActivity extends BaseControlActivity {
    static final int MODE_LEARN = 1;
    static final int MODE_REST = 2;
    static final int MODE_AUTO_LIGHT = 3;
    static final int MODE_NIGHT_LIGHT = 4;

    TextView tbTitle;
    RelativeLayout llBg;
    SeekBar mSbBrightness;
    ImageView mIvLightOnoff;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpRest;
    ImpStateItem mImpAutoLight;
    ImpStateItem mImpTimer;
    TextView mTvLearn;
    TextView mTvNightLight;
    TextView mTvLight;
    TextView mTvBrightness;
    RelativeLayout mRlLightState;
    TextView mTvOffState;
    RelativeLayout mRlOffState;
    RelativeLayout mRlOnoff;
    TextView mTvYedeng;
    ImageView mIvOffState;
    RelativeLayout mRlDeviceOffline;

    /**
     * Sets the mode, or goes back to learn when the lamp is in it already.
     */
    static int toggleMode(IControlModel model, int mode) {
        int target = model.getCurrentDeviceState().getMode() == mode ? MODE_LEARN : mode;
        model.getCurrentDeviceState().setMode(target);
        model.controlMode(target);
        return target;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lamp);
        ButterKnife.bind(this);
        setTitleBar();
        mSbBrightness.setMax(100);
        if (!mIControlModel.showCountDownButton()) mImpTimer.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mSbBrightness.setOnSeekBarChangeListener(LightValues.lightnessListener(mIControlModel, mTvBrightness));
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
        int mode = mIControlModel.getCurrentDeviceState().getMode();
        mRlLightState.setVisibility(on ? View.VISIBLE : View.GONE);
        mRlOffState.setVisibility(on ? View.GONE : View.VISIBLE);
        mIvOffState.setSelected(on);
        mIvLightOnoff.setSelected(on);
        mIvLightOnoff.setEnabled(online);
        mTvOffState.setText(mIControlModel.getStateDescription());
        mTvLight.setText(mIControlModel.getStateDescription());
        mTvLearn.setVisibility(on && mode == MODE_LEARN ? View.VISIBLE : View.GONE);
        mTvNightLight.setVisibility(on && mode == MODE_NIGHT_LIGHT ? View.VISIBLE : View.GONE);
        mTvYedeng.setSelected(on && mode == MODE_NIGHT_LIGHT);
        mImpOnoff.setState(online ? (on ? 1 : 0) : -1);
        mImpRest.setState(online ? (on && mode == MODE_REST ? 1 : 0) : -1);
        mImpAutoLight.setState(online ? (on && mode == MODE_AUTO_LIGHT ? 1 : 0) : -1);
        mImpTimer.setState(online ? (on ? 1 : 0) : -1);
        int lightness = LightValues.lightnessPercent(mIControlModel);
        mSbBrightness.setProgress(lightness);
        mSbBrightness.setEnabled(on && mode != MODE_AUTO_LIGHT);
        mTvBrightness.setText(lightness + "%");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_light_onoff:
            case R.id.imp_onoff:
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_rest:
                toggleMode(mIControlModel, MODE_REST);
                updateViews();
                break;
            case R.id.imp_auto_light:
                toggleMode(mIControlModel, MODE_AUTO_LIGHT);
                updateViews();
                break;
            case R.id.imp_timer:
                startActivity(TimerActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                LightValues.openSetting(this, mIControlModel, SettingActivity.SettingType.STUDY_LAMP);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }
}
