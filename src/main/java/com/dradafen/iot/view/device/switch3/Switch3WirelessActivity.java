package com.dradafen.iot.view.device.switch3;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.switch2.Switch2WirelessActivity;

/**
 * The page of a three-key wireless switch: the two-key page with a middle key (condition click2;
 * the right key is click3).
 */
public class Switch3WirelessActivity extends Switch2WirelessActivity {
    TextView mItemHintMiddle;
    RelativeLayout mRlMiddle;

    @Override
    protected TextView[] keyHints() {
        return new TextView[]{mItemHintLeft, mItemHintMiddle, mItemHintRight};
    }

    @Override
    protected int keyIndex(int rowId) {
        return rowId == R.id.rl_left ? 0 : rowId == R.id.rl_middle ? 1 : rowId == R.id.rl_right ? 2 : -1;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_switch_3_wireless;
    }

    public void onSettingViewClicked() {
        startActivity(SettingActivity.class, curDeviceId);
    }
}
