/*
 * Controls a light strip: on/off plus buttons that open the colour, mode and clock pages and the
 * settings. Every state, online or offline event leads to updateViews, which works out one
 * tri-state (-1 offline, 0 off, 1 on) for the items and starts or stops the turning circle. It
 * then hands the remaining views to updateViews(boolean, int), the hook that LightStripActivity2
 * overrides together with layoutId. The control model is destroyed with the page.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * The page of a light strip: on/off, its colour page, its mode page, the clock and settings.
 * LightStripActivity2 is this page with the colours on it.
 */
public class LightStripActivity extends BaseControlActivity {
    TextView tbTitle;
    RelativeLayout llBg;
    ImpStateItem impColor;
    ImpStateItem impMode;
    ImpStateItem impOnoff;
    ImpStateItem mImpClock;
    ImageView mIvCircle;
    ImageView mIvIcon;
    TextView tvHint;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Goes through layoutId so a subclass can supply its own layout and still use this set-up.
        setContentView(layoutId());
        ButterKnife.bind(this);
        setTitleBar();
        // Turns off the parent's countdown refresh for this page.
        isNeedToRefreshCountDown = false;
    }

    int layoutId() {
        return R.layout.activity_light_strip;
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
        tvHint.setText(mIControlModel.getStateDescription());
    }

    @Override
    protected void notifyDeviceState() {
        // The model processes the report first; if the device no longer exists, the page closes
        // without drawing.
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
        // For example, online and off gives 0, and offline gives -1 whatever isOn says.
        int state = online ? (on ? 1 : 0) : -1;
        impOnoff.setState(state);
        impMode.setState(state);
        // The clock item needs only the device to be online, not to be on.
        mImpClock.setState(online ? 1 : -1);
        // Hands the rest to the hook, which the subclass replaces with its own views.
        updateViews(on, state);
        // The flag keeps a state report from restarting a rotation that is already running; no
        // rotation starts while the loading dialog shows.
        if (on && !animation && !showLoadingDialog) {
            Animation rotate = AnimationUtils.getRotateAnimation();
            mIvCircle.startAnimation(rotate);
            animation = true;
        } else if (!on) {
            // Turning off stops the circle and clears the flag so the next on starts it again.
            mIvCircle.clearAnimation();
            animation = false;
        }
    }

    /**
     * What the page shows besides the buttons and the turning circle.
     */
    void updateViews(boolean on, int state) {
        impColor.setState(state);
        tvHint.setText(mIControlModel.getStateDescription());
        llBg.setBackgroundResource(on ? R.drawable.shape_control_gradient_bg : R.drawable.shape_control_gradient_bg_off);
        initControlDeviceIcon(mIvIcon, on);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // A second tap within 300 ms of the last is ignored, so one double tap does not
                // switch the strip on and off.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) return;
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_color:
                // Each sub-page gets the model id and control type, so it controls the same
                // device.
                startActivity(LightStripColorActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_mode:
                startActivity(LightStripModeActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_clock:
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                LightValues.openSetting(this, mIControlModel, SettingActivity.SettingType.NORMAL);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the parent's own clean-up.
        mIControlModel.destroy();
    }
}
