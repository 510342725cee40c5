/*
 * Shows and drives a two-channel switch through the inherited mIControlModel, which is both the
 * data source and the command sink. The state callback has the model process the incoming state
 * and then repaints the page: background, item highlights, the all-on and all-off items, and one
 * icon per channel. Taps reach onViewClicked, which either sends a command to the model or opens a
 * related screen for the same model id. The view fields are filled when ButterKnife.bind runs in
 * initView, so every method that touches them depends on initView having run first. The model
 * state is saved on pause and the model is released on destroy.
 */
package com.dradafen.iot.view.device.switch2;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class Switch2WifiActivity extends BaseControlActivity {

    /**
     * Filled by ButterKnife.bind in initView and set back to null by the binding's unbind, so
     * these fields are only usable between those two points.
     */
    ImageButton btnOnoff1;
    ImageButton btnOnoff2;
    ImpItem impTime;
    ImpItem impTimer;
    RelativeLayout llBg;
    TextView tbTitle;
    TextView mTvCountdown;
    ImpStateItem mImpOpenAll;
    ImpStateItem mImpCloseAll;

    /**
     * Left empty because initOnOffView reads isOnline from the model on every repaint.
     */
    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind because the binding looks up these ids
        // in the inflated layout, and the title can only be set after binding.
        setContentView(R.layout.activity_switch_2);
        ButterKnife.bind(this);
        setTitleBar();
        tbTitle.setText(R.string.switch2_page_title);
        // Items the model reports as unsupported are removed from the layout rather than disabled.
        if (!mIControlModel.showTimingButton())
            impTime.setVisibility(View.GONE);
        if (!mIControlModel.showCountDownButton())
            impTimer.setVisibility(View.GONE);

    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Finishes the screen when the model no longer exists. Otherwise the page is shown as on when
     * either channel's status is 1 and the device is online; for example, status1=0 and status2=1
     * while online calls openView, but offline with status1=1 calls closeView.
     */
    private void initOnOffView() {
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }

        if ((mIControlModel.getCurrentDeviceState().getStatus1() == 1 || mIControlModel.getCurrentDeviceState().getStatus2() == 1) && mIControlModel.isOnline()) {
            openView();
        } else {
            closeView();
        }
        //各路状态
        btnOnoff1.setImageResource(mIControlModel.getCurrentDeviceState().getStatus1() == 1 ? R.drawable.select_switch_2_left_on : R.drawable.select_switch_2_left_off);
        btnOnoff2.setImageResource(mIControlModel.getCurrentDeviceState().getStatus2() == 1 ? R.drawable.select_switch_2_right_on : R.drawable.select_switch_2_right_off);
    }

    @Override
    protected void notifyDeviceState() {
        // Any exception from processing or repainting is printed and swallowed, which leaves the
        // previous view on screen.
        try {
            mIControlModel.processDeviceStateInform();
            initOnOffView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
        // For a group rather than a single device, the countdown line shows the model's state
        // description instead.
        if (!mIControlModel.isDevice()) {
            mTvCountdown.setText(mIControlModel.getStateDescription());
            mTvCountdown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel model) {
        // A null model hides the countdown line, and a non-null one shows text built from the
        // product id.
        if (model != null) {
            mTvCountdown.setText(AppHelper.getCountDownText(mIControlModel.getPid(), model));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }


    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        impTime.setSelect(true);
        impTimer.setSelect(true);
        // State 1 marks both bulk items as active while the page is on.
        mImpOpenAll.setState(1);
        mImpCloseAll.setState(1);
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        impTime.setSelect(false);
        impTimer.setSelect(false);
        // State 0 means online but off, and -1 means offline.
        mImpOpenAll.setState(mIControlModel.isOnline() ? 0 : -1);
        mImpCloseAll.setState(mIControlModel.isOnline() ? 0 : -1);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_onoff_1:
                // Sends the opposite of the channel's current status; any status other than 1
                // counts as off, so it sends true.
                mIControlModel.controlOnoff1(!(mIControlModel.getCurrentDeviceState().getStatus1() == 1));
                break;
            case R.id.btn_onoff_2:
                mIControlModel.controlOnoff2(!(mIControlModel.getCurrentDeviceState().getStatus2() == 1));
                break;
            case R.id.imp_open_all:
                // A second tap on the same view id within 300 ms is logged and dropped before the
                // animation and the command run.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlAllOpen();
                break;
            case R.id.imp_close_all:
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.controlAllClose();
                break;
            case R.id.imp_clock:
                // The clock screen also receives mControlType, while the timer screen gets only
                // the model id.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_timer:
                startActivity(TimerActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.tb_setting:
                // Devices and groups open different settings screens for the same id.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, and the model is destroyed after it.
        mIControlModel.destroy();
    }

}
