/*
 * Controls the light of an aroma lamp through the inherited mIControlModel. It shows a power
 * button for channel 1, a seven-column grid of preset and custom colour swatches from
 * LightValues.colorItems, a colour wheel and a lightness slider from 0 to 100. Swatch taps and
 * wheel picks both go through setColor, which moves the wheel and sends the colour as HSL. The
 * slider sends its value only when released. Every state, online and offline notification redraws
 * through updateViews, and state reports are first processed by the model.
 */
package com.dradafen.iot.view.device.aromalight;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;

/**
 * The light of an aroma lamp (extra intentCode): on/off of its light (channel 1), its colour from
 * the wheel or the preset and custom colours, and the colour's lightness.
 */
public class AromaLightColorActivity extends BaseControlActivity {
    private ColorSelectView mColorView;
    private RecyclerView mRvColor;
    private SeekBar mSbLight;
    private ImageView mIvLightOnoff;
    private ColorAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aroma_light_color);
        initBlackStatusBar();
        setTitleBar(getString(R.string.lightstrip_color_page_title));
        isNeedToRefreshCountDown = false;
        mColorView = findViewById(R.id.color_view);
        mRvColor = findViewById(R.id.rv_color);
        mSbLight = findViewById(R.id.sb_light);
        mIvLightOnoff = findViewById(R.id.iv_light_onoff);
        // The slider works in percent; updateViews converts mesh values to that scale before
        // setting it.
        mSbLight.setMax(100);
    }

    @Override
    protected void initVariables() {
        // The swatches combine the preset colours with the custom colours stored under the
        // inherited colorKeys. The grid is built before super.initVariables runs.
        mAdapter = new ColorAdapter(LightValues.colorItems(mIControlModel, colorKeys));
        mRvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        mRvColor.setAdapter(mAdapter);
        super.initVariables();
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setColor(((ItemBean) adapter.getItem(position)).getColor());
            }
        });
        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                return setColor(color);
            }
        });
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is the slider's 0 to 100 progress as it stands when released.
                mIControlModel.controlHslLightness(seekBar.getProgress());
            }
        });
        mIvLightOnoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button always asks for the opposite of channel 1's current status.
                mIControlModel.controlOnoff1(!isLightOn());
            }
        });
    }

    private boolean isLightOn() {
        // The light counts as on only when status1 equals 1.
        return mIControlModel.getCurrentDeviceState().getStatus1() == 1;
    }

    private boolean setColor(int color) {
        // Colour 0, or an offline lamp, returns false and sends nothing, and the wheel is left
        // unchanged. This check uses isOnline, not whether the light is on.
        if (color == 0 || !mIControlModel.isOnline()) return false;
        mColorView.updateColor(color);
        mIControlModel.controlHsl(color);
        return true;
    }

    @Override
    protected void notifyDeviceState() {
        // The report is processed into the model first, so updateViews reads the new state.
        mIControlModel.processDeviceStateInform();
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

    private void updateViews() {
        boolean online = mIControlModel.isOnline();
        mIvLightOnoff.setSelected(online && isLightOn());
        mIvLightOnoff.setEnabled(online);
        int lightness = mIControlModel.getHslLightness();
        // Mesh lamps report lightness on 0 to 65535; for example, 32768 × 100 / 65535 rounds to
        // 50. Other lamps are assumed to report percent already.
        mSbLight.setProgress(mIControlModel.isMeshControlable() ? Math.round(lightness * 100f / 65535) : lightness);
        // The power button is enabled whenever the lamp is online. The slider works only when the
        // lamp is online and the light is on.
        mSbLight.setEnabled(online && isLightOn());
    }
}
