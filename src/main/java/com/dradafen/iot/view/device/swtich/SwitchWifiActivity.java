/*
 * Drives a switch's control page through mIControlModel, a model from BaseControlActivity that may
 * stand for a device or a group. State pushes arrive in notifyDeviceState, which lets the model
 * process them and then redraws. On and online gives the lit background, active items and a
 * spinning ring. Otherwise the page shows the dim background with inactive items, or disabled ones
 * when offline. Clicks toggle power through the model behind a 300 ms guard, or open clock, timer
 * or settings pages keyed by the model id. If the model no longer exists, the next state refresh
 * closes the page.
 */
package com.dradafen.iot.view.device.swtich;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class SwitchWifiActivity extends BaseControlActivity {

    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_clock)
    ImpStateItem impTime;
    @BindView(R.id.imp_timer)
    ImpStateItem impTimer;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;

    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_wifi);
        ButterKnife.bind(this);
        setTitleBar();
        // Models reporting no countdown support hide the timer item; notifyDeviceOnline and
        // notifyDeviceOffline still toggle its enabled state.
        if (!mIControlModel.showCountDownButton())
            impTimer.setVisibility(View.GONE);

        // The icon shows as on only when the model is both on and online; on but offline counts as
        // off.
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());

    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initListener() {

    }

    private void initOnOffView() {
        // The activity ends before any view is touched when the model is gone, so the redraw below
        // never reads a missing model.
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }
        if (mIControlModel.isOn() && mIControlModel.isOnline()) {
            openView();
        } else {
            closeView();
        }
        initControlDeviceIcon(mIvIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        tvState.setText(mIControlModel.getStateDescription());
    }


    @Override
    protected void notifyDeviceState() {
        // The model must absorb the new state first, so that isOn, isOnline and
        // getStateDescription in initOnOffView read the updated values.
        mIControlModel.processDeviceStateInform();
        initOnOffView();
    }

    @Override
    protected void notifyDeviceInfo() {
        try {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Only re-enables the items; their visual state is set by the next state notification.
        impOnoff.setEnabled(true);
        impTimer.setEnabled(true);
    }

    @Override
    protected void notifyDeviceOffline() {
        // Offline forces the off look regardless of the last on state. It disables the power and
        // timer items, while the clock item stays enabled.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
        impOnoff.setEnabled(false);
        impTimer.setEnabled(false);
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
        // A null countdown hides the line. Otherwise AppHelper formats the text using the model's
        // pid.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // Item state 1 is the active look; closeView uses 0 for online but off and -1 for offline.
        impOnoff.setState(1);
        impTime.setState(1);
        impTimer.setState(1);

        // The ring starts only when it is not already spinning and no loading dialog is showing.
        // Setting the inherited animation flag stops repeated state pushes from restarting it.
        if (!animation && !showLoadingDialog) {
            Animation rotateAnimation = AnimationUtils.getRotateAnimation();
            mIvCircle.startAnimation(rotateAnimation);
            animation = true;
        }
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impTime.setState(mIControlModel.isOnline() ? 0 : -1);
        impTimer.setState(!mIControlModel.isOnline() ? -1 : 0);
        // Clearing the animation together with the flag lets a later openView start the ring
        // again.
        mIvCircle.clearAnimation();
        animation = false;
    }

    @OnClick({R.id.imp_onoff, R.id.imp_clock, R.id.imp_timer, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // A second tap on this view id within 300 ms of the last is dropped, so one double
                // tap cannot send two power commands.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                // The press animation plays on the item icon only. The page is not redrawn here;
                // redraws happen in the notify callbacks.
                Animation anim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.img_press);
                impOnoff.getItemIcon().startAnimation(anim);
                mIControlModel.controlOnoff();

                break;
            case R.id.imp_clock:
                // Clock and timer pages receive the model id together with mControlType from the
                // base class.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_timer:
                startActivity(TimerActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                //智能设备和组
                if (!mIControlModel.isDevice()) {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    //设备
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model after the base class has finished its own teardown.
        mIControlModel.destroy();
    }
}
