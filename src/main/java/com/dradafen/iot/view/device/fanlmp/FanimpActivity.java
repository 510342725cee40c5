/*
 * Controls a fan light through DeviceHelper, using curDevice and curDeviceId from the base class.
 * notifyDeviceState copies the device's state into mState. The state, online and offline callbacks
 * all end in updateViews, which derives online, on and fan-on flags and from them sets the
 * selection, enablement, speed text, direction and spinning animation. onViewClicked turns taps
 * into commands; for mode and speed it also updates mState and redraws at once, without waiting
 * for the device to report. Subclasses can change the layout through layoutId and override
 * updateViews and onViewClicked.
 */
package com.dradafen.iot.view.device.fanlmp;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.MusicButton;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.FanSettingActivity;

/**
 * The page of a fan light: on/off of the whole device, the light (status1), the fan (status2)
 * with its speed (set_speed 1 to MAX_SPEED, up and down), the natural wind mode (set_mode 1, 0
 * normal) and the direction (set_direction 0 forward, 1 reverse), the clock and the fan's
 * settings. The ceiling fan's page adds its own views to it.
 */
public class FanimpActivity extends BaseDevice2Activity {
    static final int MAX_SPEED = 6;
    /**
     * Mode value for natural wind. Any other value counts as not natural, and toggling off sends
     * 0.
     */
    static final int MODE_NATURE = 1;

    ImpItem impOnoff;
    ImpItem impNature;
    ImpItem impTemp;
    ImpItem impTime;
    RadioButton rbTurnPros;
    RadioButton rbTurnCons;
    RadioGroup rgTurn;
    LinearLayout llBg;
    MusicButton ivFanBg;
    ImageView ivFanOnoff;
    ImageView ivFanUp;
    ImageView ivFanDown;
    TextView tvFanSpeed;
    public TextView tbTitle;

    /**
     * Last known state. It starts as a new DeviceState and is replaced only by a non-null state in
     * notifyDeviceState.
     */
    protected DeviceState mState = new DeviceState();
    /**
     * Records whether the fan image is spinning, so repeated updates do not restart the animation.
     */
    private boolean rotating;

    /**
     * The speed one step up or down, kept within 1 and MAX_SPEED.
     */
    static int stepSpeed(int speed, int step) {
        // Clamps to 1..MAX_SPEED. For example, (3, +1) gives 4, (6, +1) stays 6, and (0, -1) gives
        // 1.
        return Math.max(1, Math.min(MAX_SPEED, speed + step));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout comes from layoutId, so a subclass can supply its own before the views are
        // bound.
        setContentView(layoutId());
        ButterKnife.bind(this);
        setTitleBar();
    }

    protected int layoutId() {
        return R.layout.activity_fanimp;
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) tbTitle.setText(curDevice.getDeviceName());
    }

    @Override
    protected void notifyDeviceState() {
        if (curDevice == null) return;
        DeviceState state = DeviceState.getDeviceState(curDevice);
        // When the device yields no state, the previous mState is kept and the views are redrawn
        // from it.
        if (state != null) mState = state;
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

    protected boolean isOnline() {
        return curDevice != null && curDevice.isOnline();
    }

    protected void updateViews() {
        boolean online = isOnline();
        // Each flag needs the one before it: on needs online, and fanOn needs on plus status2 ==
        // 1. While offline, every item therefore shows deselected.
        boolean on = online && DeviceHelper.isOnOff(curDevice);
        boolean fanOn = on && mState.getStatus2() == 1;
        impOnoff.setSelect(on);
        impTemp.setSelect(on && mState.getStatus1() == 1);
        impNature.setSelect(fanOn && mState.getMode() == MODE_NATURE);
        // These views are usable whenever the device is online. The speed arrows follow fanOn
        // instead.
        for (View view : new View[]{impOnoff, impTemp, impNature, ivFanOnoff, rbTurnPros, rbTurnCons}) {
            view.setEnabled(online);
        }
        ivFanOnoff.setSelected(fanOn);
        ivFanUp.setEnabled(fanOn);
        ivFanDown.setEnabled(fanOn);
        // A speed of 0 or below is shown as 1, the same lower bound stepSpeed uses.
        tvFanSpeed.setText(String.valueOf(Math.max(1, mState.getSpeed())));
        // Only a direction of "1" selects reverse. A missing direction or any other value shows
        // forward.
        rgTurn.check(mState.getAttrs().containsKey("direction") && "1".equals(mState.getAttrs().get("direction"))
                ? R.id.rb_turn_cons : R.id.rb_turn_pros);
        // The animation starts only on the change to fan-on and is cleared when the fan stops.
        if (fanOn && !rotating) {
            Animation rotate = AnimationUtils.getRotateAnimation(2000);
            ivFanBg.startAnimation(rotate);
            rotating = true;
        } else if (!fanOn) {
            ivFanBg.clearAnimation();
            rotating = false;
        }
    }

    public void onViewClicked(View view) {
        // While offline, only the settings and clock views act; every other tap is dropped.
        if (!isOnline() && view.getId() != R.id.tb_setting && view.getId() != R.id.imp_clock) return;
        switch (view.getId()) {
            case R.id.imp_onoff:
                DeviceHelper.getInstance().controlDeviceOnoff(curDevice, !DeviceHelper.isOnOff(curDevice));
                break;
            case R.id.imp_temp:
                // Sends the opposite of the last reported status1. mState is left alone, so the
                // view changes when the device reports.
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, mState.getStatus1() != 1);
                break;
            case R.id.iv_fan_onoff:
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, mState.getStatus2() != 1);
                break;
            case R.id.imp_nature:
                // Toggles between natural (1) and 0. The new mode is stored locally and redrawn
                // before the device confirms it.
                int mode = mState.getMode() == MODE_NATURE ? 0 : MODE_NATURE;
                mState.setMode(mode);
                DeviceHelper.getInstance().controlMode(curDeviceId, mode);
                updateViews();
                break;
            case R.id.iv_fan_up:
            case R.id.iv_fan_down:
                // For example, speed 5 with the up arrow sends set_speed 6, and a second tap sends
                // 6 again.
                int speed = stepSpeed(mState.getSpeed(), view.getId() == R.id.iv_fan_up ? 1 : -1);
                mState.setSpeed(speed);
                DeviceHelper.getInstance().control(curDeviceId, "set_speed", speed);
                updateViews();
                break;
            case R.id.rb_turn_pros:
            case R.id.rb_turn_cons:
                // The reverse button sends 1 and the forward button sends 0.
                DeviceHelper.getInstance().control(curDeviceId, "set_direction", view.getId() == R.id.rb_turn_cons ? 1 : 0);
                break;
            case R.id.imp_clock:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                startActivity(FanSettingActivity.class, curDeviceId);
                break;
        }
    }
}
