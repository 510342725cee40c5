package com.dradafen.iot.view.device.toplight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.view.device.LightValues;

/**
 * The page of a ceiling light with a main light and a night light (mode 1 and 2): on/off,
 * brightness and colour temperature of the main light, the night light's brightness gear, scenes,
 * countdown and settings.
 */
public class ToshibaTopLightActivity extends TopLightNewActivity {
    static final int MODE_MAIN = 1;
    static final int MODE_NIGHT = 2;

    TextView mTvLightMain;
    TextView mTvLightNight;
    LinearLayout mRlToggleLight;
    LinearLayout mllGear;
    TextView mTvGear;
    TextView mTvGearDesp;

    @Override
    protected int layoutId() {
        return R.layout.activity_toshiba_top_light;
    }

    @Override
    protected void updateViews(boolean online, boolean on) {
        boolean night = mIControlModel.getCurrentDeviceState().getMode() == MODE_NIGHT;
        mTvLightMain.setSelected(!night);
        mTvLightNight.setSelected(night);
        mSbCct.setEnabled(on && !night);
        // In night light mode the brightness shows as a gear of 1 to 10.
        mllGear.setVisibility(night ? View.VISIBLE : View.GONE);
        mTvGear.setText(String.valueOf(Math.max(1, (LightValues.lightnessPercent(mIControlModel) + 9) / 10)));
        mTvGearDesp.setText(mTvLightNight.getText());
        mTvLight.setText(night ? mTvLightNight.getText() : mTvLightMain.getText());
    }

    private void selectLight(int mode) {
        mIControlModel.getCurrentDeviceState().setMode(mode);
        mIControlModel.controlMode(mode);
        updateViews();
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_light_main:
                selectLight(MODE_MAIN);
                break;
            case R.id.tv_light_night:
                selectLight(MODE_NIGHT);
                break;
            default:
                super.onViewClicked(view);
        }
    }
}
