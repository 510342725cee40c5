/*
 * Shows the state of one lock-type device and opens its settings. initView inflates the layout and
 * binds views with ButterKnife, and initVariables sets the title and draws the first state. State
 * notifications from the base class refresh the control model and then redraw on the UI thread.
 * updateView chooses the open or closed icon, starts a rotation on the circle image once, and
 * picks a battery icon. onDestroy stops that rotation and destroys the model.
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class DoorLookActivity extends BaseControlActivity {


    ImageView ivCircle;
    ImageView tbBack;
    TextView tbTitle;
    TextView tbMenu;
    ImageView tbShare;
    ImageView ivIcon;
    RelativeLayout rlIcon;
    RelativeLayout rlState;
    TextView tvCountdown;
    ImageView ivBattery;
    TextView tvHint;
    TextView tvState;
    ImageView tbSetting;
    RelativeLayout llBg;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock);
        // ButterKnife fills the view fields and the settings click listener from the decor view,
        // so this must follow setContentView.
        ButterKnife.bind(this);
        initBlackStatusBar();
        // Turns off the inherited countdown refresh; this screen's notifyDeviceCountDown does
        // nothing.
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        setTitleBar(mIControlModel.getName());
        // Draws the state already held by the model, before any notification arrives.
        updateView();
    }

    @Override
    protected void notifyDeviceState() {
        try {
            // The model update runs on the calling thread and only the redraw is posted to the UI
            // thread; if the update throws, the trace is printed and no redraw happens.
            mIControlModel.processDeviceStateInform();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateView() {

        // Only status 1 shows the open icon; every other value, including 0, shows the closed
        // icon.
        if (mIControlModel.getCurrentDeviceState().getStatus() == 1) {
            ivIcon.setImageResource(R.mipmap.ic_switch_equipment_open);
        } else {
            ivIcon.setImageResource(R.mipmap.ic_switch_equipment_close);
        }
        // The rotation starts only when neither inherited flag is set, and setting animation keeps
        // later redraws from restarting it.
        if (animation || showLoadingDialog) {
        } else {
            ivCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
        int battery = mIControlModel.getCurrentDeviceState().getBattery();
        // The order is inverted: level 1 shows lv4 and level 4 shows lv1. Any other value leaves
        // the current battery icon as it is.
        switch (battery) {
            case 1:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv4);
                break;
            case 2:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv3);
                break;
            case 3:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv2);
                break;
            case 4:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv1);
                break;
            default:
                break;
        }
    }


    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceInfo() {
        // The title is refreshed only once the control model exists.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
        }
    }

    @Override
    protected void notifyDeviceOffline() {

    }


    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {

    }

    public void onViewClicked(View view) {
        // Only the settings button is handled. isDevice chooses device settings or group settings,
        // and both receive the control model id.
        switch (view.getId()) {
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                }
                else {
                    startGroupActivity(GroupSettingActivity.class,mIControlModel.getControlModelId());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation started in updateView before the model is destroyed.
        ivCircle.clearAnimation();
        mIControlModel.destroy();
    }
}
