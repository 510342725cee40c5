/*
 * Controls a study lamp by reusing the ceiling light page with the lamp's own modes in place of
 * scenes and colour temperature. The mode lives in the cached device state and is drawn from
 * there: learn and night light appear as labels, while rest and automatic light are tappable items
 * that toggleMode switches on and back to learn. initView and initListener replace the parent's
 * set-up instead of calling it, so the lamp's layout and only the brightness listener are wired.
 */
package com.dradafen.iot.view.device.lamp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.toplight.TopLightNewActivity;

/**
 * The page of a study lamp: on/off, brightness, the lamp's modes (learn 1, rest 2, automatic
 * light 3, night light 4; rest and automatic light are toggled, back to learn), countdown and
 * the lamp's settings: the ceiling light's page with these modes in place of scenes and colour
 * temperature.
 */
public class LampActivity extends TopLightNewActivity {
    /**
     * Mode numbers as stored in the device state and sent through controlMode.
     */
    static final int MODE_LEARN = 1;
    static final int MODE_REST = 2;
    static final int MODE_AUTO_LIGHT = 3;
    static final int MODE_NIGHT_LIGHT = 4;

    ImageView mIvLightOnoff;
    ImpStateItem mImpRest;
    ImpStateItem mImpAutoLight;
    TextView mTvLearn;
    TextView mTvNightLight;
    RelativeLayout mRlOnoff;
    TextView mTvYedeng;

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
        // Does not call the parent's initView and binds this layout's views itself.
        setContentView(R.layout.activity_lamp);
        ButterKnife.bind(this);
        setTitleBar();
        mSbBrightness.setMax(100);
        // Hides the countdown item for models that have no countdown.
        if (!mIControlModel.showCountDownButton()) mImpTimer.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // The parent's initListener is not run, so brightness is the only slider listener set
        // here.
        mSbBrightness.setOnSeekBarChangeListener(LightValues.lightnessListener(mIControlModel, mTvBrightness));
    }

    /**
     * Left empty so the parent's colour temperature redraw does nothing; this lamp has no colour
     * temperature.
     */
    @Override
    protected void updateCct(boolean online, boolean on) {
    }

    @Override
    protected void updateViews(boolean online, boolean on) {
        // The parent draws the shared parts first; the lamp's mode views are then set on top.
        super.updateViews(online, on);
        int mode = mIControlModel.getCurrentDeviceState().getMode();
        mIvLightOnoff.setSelected(on);
        mIvLightOnoff.setEnabled(online);
        // Each mode label appears only while the lamp is on and in that mode.
        mTvLearn.setVisibility(on && mode == MODE_LEARN ? View.VISIBLE : View.GONE);
        mTvNightLight.setVisibility(on && mode == MODE_NIGHT_LIGHT ? View.VISIBLE : View.GONE);
        mTvYedeng.setSelected(on && mode == MODE_NIGHT_LIGHT);
        // Item state: -1 when offline, 1 when on and in this mode, 0 otherwise.
        mImpRest.setState(online ? (on && mode == MODE_REST ? 1 : 0) : -1);
        mImpAutoLight.setState(online ? (on && mode == MODE_AUTO_LIGHT ? 1 : 0) : -1);
        // Brightness is locked while automatic light sets the lamp's brightness, and while the
        // lamp is off.
        mSbBrightness.setEnabled(on && mode != MODE_AUTO_LIGHT);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_light_onoff:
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
            case R.id.tb_setting:
                // Opens the settings as a study lamp, which is how this page's settings differ
                // from the other lights.
                LightValues.openSetting(this, mIControlModel, SettingActivity.SettingType.STUDY_LAMP);
                break;
            default:
                super.onViewClicked(view);
        }
    }
}
