/*
 * Drives a three-key switch control screen. initView inflates the layout, binds views through
 * ButterKnife and hides the timing and countdown items when the control model says so. Each
 * device-state notification first has the model process the new state and then redraws the
 * background, the item selection and the three key icons from status1 to status3 of the current
 * state; if the model no longer exists, the screen closes instead. Clicks reach onViewClicked from
 * the binding class and either toggle one key, switch all keys on or off, or open the clock, timer
 * or settings screens. The model's state is saved on each pause, and the model is destroyed
 * together with the activity.
 */
package com.dradafen.iot.view.device.switch3;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class Switch3WifiActivity extends BaseControlActivity {

    TextView tbTitle;
    TextView mTvCountdown;
    ImageButton btnOnoff1;
    ImageButton btnOnoff2;
    ImageButton btnOnoff3;
    ImpItem impTime;
    ImpItem impTimer;
    RelativeLayout llBg;
    ImpStateItem mImpOpenAll;
    ImpStateItem mImpCloseAll;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which searches the window's decor view
        // for the ids; the title text below needs tbTitle to be bound already.
        setContentView(R.layout.activity_switch_3);
        ButterKnife.bind(this);
        setTitleBar();
        tbTitle.setText(R.string.switch3_page_title);
        // Hidden items use GONE, so they take no layout space; nothing in this class makes them
        // visible again.
        if (!mIControlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!mIControlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    private void initOnOffView() {
        // Existence is checked first because every later line reads getCurrentDeviceState; a
        // missing model ends the activity rather than redrawing.
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }

        // The "on" look needs the device to be online and at least one key to report status 1. For
        // example, an offline device with status1 = 1 still gets the off look, although the key
        // icons below still follow each status.
        if (mIControlModel.isOnline() && (mIControlModel.getCurrentDeviceState().getStatus1() == 1 ||
                mIControlModel.getCurrentDeviceState().getStatus2() == 1 || mIControlModel.getCurrentDeviceState().getStatus3() == 1)) {
            openView();
        } else {
            closeView();
        }
        // Each icon is chosen on its own: only a status of exactly 1 counts as on, so 0 or any
        // other value gives the off drawable.
        btnOnoff1.setImageResource(mIControlModel.getCurrentDeviceState().getStatus1() == 1 ?
                R.drawable.select_switch_3_left_on : R.drawable.select_switch_3_left_off);
        btnOnoff2.setImageResource(mIControlModel.getCurrentDeviceState().getStatus2() == 1 ?
                R.drawable.select_switch_3_middle_on : R.drawable.select_switch_3_middle_off);
        btnOnoff3.setImageResource(mIControlModel.getCurrentDeviceState().getStatus3() == 1 ?
                R.drawable.select_switch_3_right_on : R.drawable.select_switch_3_right_off);
    }

    @Override
    protected void notifyDeviceState() {
        // Processing runs before the redraw, which reads getCurrentDeviceState only afterwards.
        mIControlModel.processDeviceStateInform();
        initOnOffView();
    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
        // For a model where isDevice is false, the countdown text view is reused to show the state
        // description.
        if (!mIControlModel.isDevice()) {
            mTvCountdown.setText(mIControlModel.getStateDescription());
            mTvCountdown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
        // A null countdown hides the line; otherwise the text is built from getPid() and the
        // countdown.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }


    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        impTime.setSelect(true);
        impTimer.setSelect(true);
        // Both "all" items get state 1 in the on look, where closeView gives 0 or -1.
        mImpOpenAll.setState(1);
        mImpCloseAll.setState(1);
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        impTime.setSelect(false);
        impTimer.setSelect(false);
        // 0 when online, -1 when offline
        mImpOpenAll.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpCloseAll.setState(mIControlModel.isOnline() ? 0 : -1);
    }

    public void onViewClicked(View view) {
        // A click that ButterKnife's debouncing listener lets through is still dropped here when
        // ButtonFastUtil reports a repeat on the same view id within the 300 window.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // Settings open the device page for a single device (with the 8-key panel's rows for
                // a panel) and the group page otherwise.
                LightValues.openSetting(this, mIControlModel, AppHelper.getDeviceManifest(mIControlModel.getPid()) instanceof WallPanel8KeyManifest
                        ? SettingActivity.SettingType.PANEL_8_KEY : SettingActivity.SettingType.NORMAL);
                break;
            case R.id.btn_onoff_1:
                // The command is the opposite of the current status: status 1 sends false, and any
                // other status sends true.
                boolean onOff1 = mIControlModel.getCurrentDeviceState().getStatus1() != 1;
                mIControlModel.controlOnoff1(onOff1);
                break;
            case R.id.btn_onoff_2:
                boolean onOff2 = mIControlModel.getCurrentDeviceState().getStatus2() != 1;
                mIControlModel.controlOnoff2(onOff2);
                break;
            case R.id.btn_onoff_3:
                boolean onOff3 = mIControlModel.getCurrentDeviceState().getStatus3() != 1;
                mIControlModel.controlOnoff3(onOff3);
                break;
            case R.id.imp_clock:
                // The clock screen receives the control model id and the control type, while the
                // timer screen below receives only the id.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_timer:
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.imp_open_all:
                // The press animation starts on the item's icon before the command is sent; the
                // same applies to close-all.
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlAllOpen();
                break;
            case R.id.imp_close_all:
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlAllClose();
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, not only when the screen is left for good.
        mIControlModel.saveDeviceState();// 记录设备状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the base class's onDestroy has run.
        mIControlModel.destroy();
    }

}
