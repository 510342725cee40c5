/*
 * Controls a light strip with its colours on the main page, reusing LightStripActivity's life
 * cycle and on/off handling through layoutId and the updateViews hook. Preset and custom colours
 * come from LightValues.colorItems and are shown as a grid; a tap sends the colour. The brightness
 * slider runs 0 to 70 and stands for 30 to 100 %, and the saturation slider runs 0 to 100. Both
 * show the value while dragging and send only when released. The redraw draws both sliders and the
 * current colour swatch from the cached hue, saturation and brightness. The state is saved when
 * the page pauses, and the colour list is rebuilt when a custom colour changes.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightModeEditActivity;
import com.gcssloop.widget.ArcColorSeekBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page of a light strip with its colours on the page: on/off, the preset and custom colours,
 * the colour's brightness (0 to 70 on the slider, as controlLightStripLightness takes it) and
 * saturation, the custom colours' edit page, its modes, the clock and settings.
 */
public class LightStripActivity2 extends LightStripActivity {
    /** The slider's brightness 0 to 70 stands for 30 % to 100 %. */
    static final int BRIGHTNESS_OFFSET = 30;

    ImageView ivIcon;
    LinearLayout llMode;
    TextView tvState;
    LinearLayout mLlCwMode;
    TextView mPtvLightColor;
    TextView mPtvTempSaturation;
    LinearLayout mLlRgbMode;
    ArcColorSeekBar mHueSeekBar;
    ImageView mItemCurrentColor;
    TextView mItemEditColor;
    RecyclerView rvColor;
    SeekBar mSbColorLightness;
    SeekBar mSbSaturation;

    private ColorAdapter colorAdapter;

    @Override
    int layoutId() {
        return R.layout.activity_light_strip2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The colour temperature part of the layout is not used on this page.
        mLlCwMode.setVisibility(View.GONE);
        // Range 0 to 70, so brightness never goes below the 30 % offset.
        mSbColorLightness.setMax(100 - BRIGHTNESS_OFFSET);
        mSbSaturation.setMax(100);
    }

    @Override
    protected void initVariables() {
        // The adapter is set up before the parent's initVariables runs, seven colours per row.
        colorAdapter = new ColorAdapter(LightValues.colorItems(mIControlModel, colorKeys));
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvColor.setAdapter(colorAdapter);
        super.initVariables();
    }

    @Override
    protected void initListener() {
        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the percent while dragging: progress 40 reads 70%; nothing is sent until
                // release.
                if (fromUser) mPtvLightColor.setText((progress + BRIGHTNESS_OFFSET) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the raw progress (0 to 70) and paints the swatch with the colour int the
                // model returns.
                mItemCurrentColor.setBackgroundColor(mIControlModel.controlLightStripLightness(seekBar.getProgress()));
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
                DeviceState state = mIControlModel.getCurrentDeviceState();
                // Keeps the cached hue and brightness and sends only the new saturation as 0 to 1:
                // progress 55 gives 0.55.
                mIControlModel.controlLightStripHSL(new float[]{state.getHue(), seekBar.getProgress() / 100f, state.getBrightnessFloat()});
                updateViews();
            }
        });
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Colour taps are ignored while the strip is off.
                if (!mIControlModel.isOn()) return;
                mIControlModel.controlLightStripHSL(((ItemBean) adapter.getItem(position)).getColor());
                updateViews();
            }
        });
    }

    @Override
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
        // Unlike the parent, the hint text comes from getStateHint; the state description goes to
        // tvState in the redraw.
        tvHint.setText(mIControlModel.getStateHint());
    }

    @Override
    void updateViews(boolean on, int state) {
        tvState.setText(mIControlModel.getStateDescription());
        llMode.setVisibility(on ? View.VISIBLE : View.GONE);
        mLlRgbMode.setVisibility(on ? View.VISIBLE : View.GONE);
        DeviceState deviceState = mIControlModel.getCurrentDeviceState();
        // Brightness as a percent: 0.8 gives 80, so the slider shows 50 and the label 80%. A
        // brightness of 0.2 gives 20, so setProgress gets -10, which ProgressBar holds at 0, and
        // the label reads 30%.
        int brightness = Math.round(deviceState.getBrightnessFloat() * 100);
        mSbColorLightness.setProgress(brightness - BRIGHTNESS_OFFSET);
        mPtvLightColor.setText(Math.max(brightness, BRIGHTNESS_OFFSET) + "%");
        int saturation = Math.round(deviceState.getSaturation() * 100);
        mSbSaturation.setProgress(saturation);
        mPtvTempSaturation.setText(saturation + "%");
        // The swatch shows the cached state as an HSV colour.
        mItemCurrentColor.setBackgroundColor(Color.HSVToColor(
                new float[]{deviceState.getHue(), deviceState.getSaturation(), deviceState.getBrightnessFloat()}));
        initControlDeviceIcon(ivIcon, on);
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.imp_mode) {
            // On this page the mode button opens the scene dialog instead of the mode page.
            mIControlModel.controlSceneShowDialog(this);
        } else {
            super.onViewClicked(view);
        }
    }

    /**
     * The custom colours' edit page.
     */
    public void onViewClicked() {
        startActivity(BleCWRGBLightModeEditActivity.class, mIControlModel.getControlModelId(), mControlType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomColorChanged event) {
        // Rebuilds the grid from the current custom colours; runs on the main thread because it
        // touches the adapter.
        colorAdapter.setNewData(LightValues.colorItems(mIControlModel, colorKeys));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the cached device state each time the page leaves the foreground.
        mIControlModel.saveDeviceState();
    }
}
