/*
 * Drives a CW+RGB light through mIControlModel. Views are bound by ButterKnife from layoutId(),
 * and the package-private layoutId, listenColorView, updateViews and setColor are the points a
 * subclass can replace. Sliders send their values only when released: brightness and temperature
 * through LightValues' listeners, colour lightness and saturation directly. Every state, online
 * and offline notification redraws through updateViews, which derives everything from the model:
 * an on, off or offline state for the buttons, which mode panel shows, the slider positions and
 * the spinning ring. Colour and mode taps write the mode into the cached state at once, the state
 * is saved on each pause, and the model is destroyed with the page.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.ui.ColorSelectView2;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * The page of a white and colour light (CW+RGB): on/off; white mode (work mode 1) with
 * brightness and colour temperature; colour mode (work mode 2) with the preset and custom
 * colours or a colour picked on the wheel, colour lightness and saturation; scenes, the clock and
 * settings. BleCWRGBLightActivity2 is this page with a swatch in place of the wheel.
 */
public class BleCWRGBLightActivity extends BaseControlActivity {
    /**
     * These are the values the device state's getMode reports. In updateViews any value other than
     * 2 counts as white.
     */
    static final int WORK_MODE_WHITE = 1;
    static final int WORK_MODE_COLOR = 2;

    TextView tbTitle;
    ImageView ivIcon;
    LinearLayout llMode;
    SeekBar sbTemp;
    RelativeLayout rlColor;
    SeekBar sbBrightness;
    RelativeLayout rlLight;
    RelativeLayout llBg;
    ImpStateItem impColor;
    ImpStateItem impMode;
    ImpStateItem impOnoff;
    ImpStateItem mImpClock;
    TextView ptvTemp;
    TextView tvTemp;
    TextView ptvLight;
    TextView tvState;
    TextView tvHint;
    ImageView mIvCircle;
    LinearLayout mLlCwMode;
    TextView mPtvLightColor;
    TextView mPtvTempSaturation;
    LinearLayout mLlRgbMode;
    ImpStateItem mImpSewen;
    RecyclerView rvColor;
    ColorSelectView2 mColorView;
    SeekBar mSbColorLightness;
    SeekBar mSbSaturation;

    ColorAdapter colorAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind fills the fields, and the setMax calls
        // below use those bound bars.
        setContentView(layoutId());
        ButterKnife.bind(this);
        setTitleBar();
        isNeedToRefreshCountDown = false;
        sbBrightness.setMax(100);
        // The temperature slider's maximum equals the scale LightValues.tempProgress returns and
        // controlTemp takes.
        sbTemp.setMax(AppHelper.getCWLightTempLevel());
        mSbColorLightness.setMax(100);
        mSbSaturation.setMax(100);
    }

    @Override
    protected void initVariables() {
        // The swatch list is built from the presets plus the custom colours stored under the
        // inherited colorKeys, before super.initVariables runs.
        colorAdapter = new ColorAdapter(LightValues.colorItems(mIControlModel, colorKeys));
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvColor.setAdapter(colorAdapter);
        super.initVariables();
    }

    @Override
    protected void initListener() {
        // During a drag the label follows the slider; the value is sent only on release.
        sbBrightness.setOnSeekBarChangeListener(LightValues.lightnessListener(mIControlModel, ptvLight));
        sbTemp.setOnSeekBarChangeListener(LightValues.tempListener(mIControlModel, ptvTemp));
        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) mPtvLightColor.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Colour lightness and saturation are sent as the slider's 0 to 100 progress.
                mIControlModel.controlHslLightness(seekBar.getProgress());
            }
        });
        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) mPtvTempSaturation.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIControlModel.controlHslSaturation(seekBar.getProgress());
            }
        });
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setColor(((ItemBean) adapter.getItem(position)).getColor());
            }
        });
        listenColorView();
    }

    int layoutId() {
        return R.layout.activity_ble_cwrgb_light;
    }

    void listenColorView() {
        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                return setColor(color);
            }
        });
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
        tvHint.setText(mIControlModel.getStateHint());
    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        // If the model no longer exists after the report, the page closes before any view is
        // touched.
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

    private int toPercent(int value) {
        // Mesh values on 0 to 65535 become percent: 13107 gives 20 and 65535 gives 100. Non-mesh
        // values are returned unchanged.
        return mIControlModel.isMeshControlable() ? Math.round(value * 100f / 65535) : value;
    }

    void updateViews() {
        boolean online = mIControlModel.isOnline();
        // on implies online, so an offline light never counts as on even if its cached state says
        // so.
        boolean on = online && mIControlModel.isOn();
        boolean colorMode = mIControlModel.getCurrentDeviceState().getMode() == WORK_MODE_COLOR;
        // The shared state is -1 when offline, 0 when online but off, and 1 when on.
        int state = online ? (on ? 1 : 0) : -1;
        impOnoff.setState(state);
        impMode.setState(state);
        mImpClock.setState(online ? 1 : -1);
        // For example, online, on and in mode 2 gives colour 1 and white 0. Online but off gives 0
        // for both. Offline gives -1 for both.
        impColor.setState(on && colorMode ? 1 : state == -1 ? -1 : 0);
        mImpSewen.setState(on && !colorMode ? 1 : state == -1 ? -1 : 0);
        tvState.setText(mIControlModel.getStateDescription());
        // While the light is off the mode row and both panels are hidden; while it is on, exactly
        // one panel shows, chosen by the mode.
        llMode.setVisibility(on ? View.VISIBLE : View.GONE);
        mLlCwMode.setVisibility(on && !colorMode ? View.VISIBLE : View.GONE);
        mLlRgbMode.setVisibility(on && colorMode ? View.VISIBLE : View.GONE);
        int lightness = LightValues.lightnessPercent(mIControlModel);
        // Brightness and temperature come from LightValues, which already clamps and scales them
        // and copes with a null state.
        sbBrightness.setProgress(lightness);
        ptvLight.setText(lightness + "%");
        int temp = LightValues.tempProgress(mIControlModel);
        sbTemp.setProgress(temp);
        ptvTemp.setText(temp + "%");
        int hslLightness = toPercent(mIControlModel.getHslLightness());
        mSbColorLightness.setProgress(hslLightness);
        mPtvLightColor.setText(hslLightness + "%");
        int saturation = toPercent(mIControlModel.getHslSaturation());
        mSbSaturation.setProgress(saturation);
        mPtvTempSaturation.setText(saturation + "%");
        initControlDeviceIcon(ivIcon, on);
        // The ring starts once when the light is on and no loading dialog is showing. The
        // animation flag stops every redraw from restarting it. Turning the light off clears the
        // ring, so the next time it turns on the ring starts again. While on with the dialog
        // showing, the ring is left as it is.
        if (on && !animation && !showLoadingDialog) {
            Animation rotate = AnimationUtils.getRotateAnimation();
            mIvCircle.startAnimation(rotate);
            animation = true;
        } else if (!on) {
            mIvCircle.clearAnimation();
            animation = false;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Repeated taps on the power button within 300 ms are ignored.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) return;
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_color:
                // Both mode buttons do nothing while the light is off, because selectWorkMode
                // checks isOn first.
                selectWorkMode(WORK_MODE_COLOR);
                break;
            case R.id.imp_sewen:
                selectWorkMode(WORK_MODE_WHITE);
                break;
            case R.id.imp_mode:
                mIControlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_clock:
                // The clock page gets this light's id and the inherited mControlType.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                LightValues.openSetting(this, mIControlModel, SettingActivity.SettingType.NORMAL);
                break;
        }
    }

    boolean setColor(int color) {
        // Unlike the aroma page, a colour is refused whenever the light is off, not only when it
        // is offline. Colour 0 is refused as well.
        if (color == 0 || !mIControlModel.isOn()) return false;
        mColorView.updateColor(color);
        mIControlModel.controlHsl(color);
        // The cached mode is set to colour right away, so the colour panel shows without waiting
        // for the device's report.
        mIControlModel.getCurrentDeviceState().setMode(WORK_MODE_COLOR);
        updateViews();
        return true;
    }

    private void selectWorkMode(int workMode) {
        if (!mIControlModel.isOn()) return;
        mIControlModel.controlCWRgbLightWorkMode(workMode);
        // The cached mode changes right away so updateViews swaps the panels at once; a later
        // state report can still override it.
        mIControlModel.getCurrentDeviceState().setMode(workMode);
        updateViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after the base class's onPause on every pause, not only when the page closes.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed after the base class's onDestroy.
        mIControlModel.destroy();
    }
}
