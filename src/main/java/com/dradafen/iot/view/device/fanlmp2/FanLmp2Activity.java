/*
 * Reuses FanimpActivity's state handling and device commands with its own layout and views.
 * updateViews is replaced so that the same mState drives the offline, light, fan, gear, direction
 * and fault panels. onViewClicked handles the gear, direction, light-page and timer buttons and
 * hands any other view to the parent. Gear taps cycle through 1..MAX_GEAR and update mState
 * locally, so the page changes before the device reports.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.fanlmp.FanimpActivity;

/**
 * The page of a ceiling fan with a light: on/off of the whole device, the fan (status2) with its
 * gear (speed 1 to MAX_GEAR, stepped by the mode button) and its direction (set_direction 0
 * forward, 1 reverse), the light's page (status1), the fault the fan reports (error_code),
 * countdown and the fan's settings.
 */
public class FanLmp2Activity extends FanimpActivity {
    static final int MAX_GEAR = 6;

    View llBg;
    TextView mTvGear;
    TextView mTvGearDesp;
    ImageView mIvOffState;
    TextView mTvOffState;
    RelativeLayout mRlOfflineState;
    RelativeLayout mRlLightState;
    ImageView mIvFanOnoff;
    RelativeLayout mRlFan;
    TextView mTvForward;
    TextView mTvReverse;
    RelativeLayout mRlReverse;
    LinearLayout mllGear;
    RelativeLayout mRlDeviceOffline;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpLight;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    LinearLayout mLlMode;
    RelativeLayout mRlBottom;
    TextView mTvFanOff;
    TextView mTvFan;
    TextView mTvErrorState;
    RelativeLayout mRlErrorState;
    TextView mTvErrorContent;
    RelativeLayout mRlDeviceError;

    /**
     * The next gear after the given one, back to 1 after MAX_GEAR.
     */
    static int nextGear(int gear) {
        // Wraps around. For example, 3 gives 4, 6 gives 1, and 0 or a negative value also gives 1.
        return gear >= MAX_GEAR || gear < 1 ? 1 : gear + 1;
    }

    @Override
    protected int layoutId() {
        // The parent's initView loads this layout through layoutId.
        return R.layout.activity_fanlmp2;
    }

    @Override
    protected void updateViews() {
        boolean online = isOnline();
        // Same derivation as the parent: on needs online, and fanOn needs on plus status2 == 1.
        boolean on = online && DeviceHelper.isOnOff(curDevice);
        boolean fanOn = on && mState.getStatus2() == 1;
        mRlDeviceOffline.setVisibility(online ? View.GONE : View.VISIBLE);
        mRlOfflineState.setVisibility(online ? View.GONE : View.VISIBLE);
        mRlLightState.setVisibility(on ? View.VISIBLE : View.GONE);
        mIvOffState.setSelected(on);
        mTvOffState.setText(on ? R.string.color_light_page_open : R.string.color_light_page_close);
        // Each button gets -1 while offline, otherwise 1 or 0 depending on its own condition.
        mImpOnoff.setState(online ? (on ? 1 : 0) : -1);
        // The light shows active only when the device is on and status1 is 1.
        mImpLight.setState(online ? (on && mState.getStatus1() == 1 ? 1 : 0) : -1);
        mImpMode.setState(online ? (fanOn ? 1 : 0) : -1);
        mImpTimer.setState(online ? (on ? 1 : 0) : -1);
        mIvFanOnoff.setSelected(fanOn);
        mIvFanOnoff.setEnabled(on);
        mTvFan.setVisibility(fanOn ? View.VISIBLE : View.GONE);
        mTvFanOff.setVisibility(fanOn ? View.GONE : View.VISIBLE);
        mllGear.setVisibility(fanOn ? View.VISIBLE : View.GONE);
        // A speed of 0 or below shows as 1. For example, speed 4 gives "4" and "4/6".
        mTvGear.setText(String.valueOf(Math.max(1, mState.getSpeed())));
        mTvGearDesp.setText(mTvGear.getText() + "/" + MAX_GEAR);
        // Only "1" means reverse. A missing direction or any other value shows forward.
        boolean reverse = "1".equals(mState.getAttrs().get("direction"));
        mRlReverse.setVisibility(fanOn ? View.VISIBLE : View.GONE);
        mTvForward.setSelected(!reverse);
        mTvReverse.setSelected(reverse);
        String error = mState.getAttrs().get("error_code");
        // A fault is shown only while online with an error_code that is non-empty and not "0". For
        // example, "0" hides the panels and "3" shows "3" in both.
        boolean fault = online && !TextUtils.isEmpty(error) && !"0".equals(error);
        mRlDeviceError.setVisibility(fault ? View.VISIBLE : View.GONE);
        mRlErrorState.setVisibility(fault ? View.VISIBLE : View.GONE);
        mTvErrorState.setText(fault ? error : "");
        mTvErrorContent.setText(fault ? error : "");
    }

    @Override
    public void onViewClicked(View view) {
        // Offline, only settings passes. The clock button is dropped here even though the parent
        // would let it through.
        if (!isOnline() && view.getId() != R.id.tb_setting) return;
        switch (view.getId()) {
            case R.id.imp_mode:
                // The next gear is stored in mState and drawn before the device confirms it.
                int gear = nextGear(mState.getSpeed());
                mState.setSpeed(gear);
                DeviceHelper.getInstance().control(curDeviceId, "set_speed", gear);
                updateViews();
                break;
            case R.id.tv_forward:
            case R.id.tv_reverse:
                DeviceHelper.getInstance().control(curDeviceId, "set_direction", view.getId() == R.id.tv_reverse ? 1 : 0);
                break;
            case R.id.imp_rest:
                startActivity(FanLmp2LightActivity.class, curDeviceId);
                break;
            case R.id.imp_timer:
                startActivity(TimerActivity.class, curDeviceId);
                break;
            // Everything else goes to the parent. The parent repeats its online check and handles
            // on/off, the fan switch, the clock and the settings.
            default:
                super.onViewClicked(view);
        }
    }
}
