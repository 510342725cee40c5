/*
 * Lets the user pick a color and a brightness for a light strip or a group, and sends each choice
 * through mIControlModel. A grid shows seven built-in colors followed by custom colors read from
 * the device or group properties. A tap on a tile or on the color wheel goes through setColor, and
 * releasing the seek bar sends a brightness. Device state changes redraw the wheel and bar through
 * refreshUI, an edit-color event rebuilds the grid, and pausing saves the current state.
 * initVariables must run before initListener, because the listeners go onto the adapter it
 * creates.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightModeEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class LightStripColorActivity extends BaseControlActivity {
    SeekBar sbColor;
    RecyclerView rvColor;
    ColorAdapter colorAdapter;
    ColorSelectView mColorView;
    TextView mTvSaturation;
    RelativeLayout mRlSaturation;
    TextView mItemEditColor;

    /**
     * Built-in colors, shown first in the grid. Their count of seven matches the grid width and
     * the position > 6 test in the item click handler.
     */
    String colors[] = {"#39cafe", "#ff00ff", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};
    boolean isLightStrip;//是有灯带
    /**
     * Set only when a single device is controlled, so for a group updateViews does nothing.
     */
    DeviceModel curDevice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight_color);
        // Fills the fields from the layout, so it must come after setContentView, once the views
        // exist.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.lightstrip_color_page_title));
        initBlackStatusBar();
        // The bar covers 70 steps. refreshUI shifts brightness down by 30 to fit it.
        sbColor.setMax(70);
        mRlSaturation.setVisibility(View.GONE);
        mTvSaturation.setVisibility(View.GONE);
        isNeedToRefreshCountDown = false;
        if (mIControlModel.isDevice()) curDevice = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
    }

    @Override
    protected void initVariables() {

        // The grid has seven columns, so the presets fill the first row and custom colors start on
        // the second.
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        sbColor.setThumb(getResources().getDrawable(R.mipmap.ic_seek_color_dot));
        // Draws the current state once, before super.initVariables runs.
        refreshUI();
        super.initVariables();
    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceState() {
        updateViews();
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    private void updateViews() {
        // Nothing is redrawn while a group is controlled, because curDevice stays null then.
        if (curDevice != null) {
            refreshUI();
        }
    }

    private void refreshUI() {
        //刷新白光和亮度显示
        int progress = (int) (mIControlModel.getCurrentDeviceState().getBrightnessFloat() * 100);
        // A brightness of 0.8 gives 80, so the bar shows 50 of 70. A value under 30 gives a
        // negative progress, which the SeekBar clamps to 0.
        sbColor.setProgress(progress - 30);
        //刷新颜色显示
        if (mIControlModel.getCurrentDeviceState().getAttrs().size() == 0) {
            mColorView.updateColor(0xffffff);
        } else {
            float hsl[] = {mIControlModel.getCurrentDeviceState().getHue(), mIControlModel.getCurrentDeviceState().getSaturation(), mIControlModel.getCurrentDeviceState().getBrightnessFloat()};
            // Color.HSVToColor reads the array as hue, saturation and value, and expects hue in 0
            // to 360 and the other two in 0 to 1.
            int color = Color.HSVToColor(hsl);
            mColorView.updateColor(color);
        }

    }


    private List<ItemBean> getItemBeans() {
        List itemBeans = new ArrayList();
        // Presets are added first, so positions 0 to 6 always map to the colors array.
        for (String color : colors) {
            itemBeans.add(new ItemBean(Color.parseColor(color)));
        }
        Map<String, String> proMaps;
        if (mIControlModel.isDevice()) {
            DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
            proMaps = deviceForId.getDeviceProperty();
        } else {
            proMaps = SYSdk.getCacheInstance().getGroupForId(mIControlModel.getControlModelId()).getGroupProperty();
        }
        List<String> colors = new ArrayList<>();
        // Keys are read in the order of colorKeys, and a key with no value or an empty one is
        // skipped. For example, three keys with one missing give the grid 7 + 2 = 9 tiles.
        for (int i = 0; i < colorKeys.length; i++) {
            String color = proMaps.get(colorKeys[i]);
            if (color != null && !TextUtils.isEmpty(color)) {
                colors.add(color);
            }
        }
        for (int i = 0; i < colors.size(); i++) {
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse, which
            // aborts building the list.
            ItemBean itemBean = new ItemBean(Color.parseColor(colors.get(i)));
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }


    @Override
    protected void initListener() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int color = 0;
                // Positions 0 to 6 are the presets and are read from the colors array. Later
                // positions are custom tiles whose color is stored in itemIcon.
                if (position > 6) {
                    ItemBean itemBean = (ItemBean) adapter.getItem(position);
                    color = itemBean.itemIcon;
                } else {
                    color = Color.parseColor(colors[position]);
                }
                setColor(color);
            }
        });
        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                // Passes setColor's result back to the color view, so a refused color returns
                // false.
                return setColor(color);
            }
        });
        sbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position after the touch ends is sent, not each step while
                // dragging. The value is the bar's own 0 to 70 progress.
                int progress = seekBar.getProgress();
                mIControlModel.controlLightStripLightness(progress);
            }
        });
    }

    private boolean setColor(int color) {
        Log.d(TAG, "setColor() called with: color = [" + color + "]");
        // A color of 0 is refused: nothing is shown or sent, and false is returned.
        if (color == 0) {
            LogUtil.d(TAG, "setColor() called with: color = [" + color + "]");
            return false;
        }
        mColorView.updateColor(color);
        //更新白光进度条
        sbColor.setProgress(100);
        mIControlModel.controlLightStripHSL(color);
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stores the device state each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    public void onViewClicked() {
        // Opens the color edit screen for the same control id and control type.
        startActivity(BleCWRGBLightModeEditActivity.class, mIControlModel.getControlModelId(), mControlType);
    }

    /**
     * Runs on the main thread, so the adapter can be updated directly. The grid is rebuilt from
     * the stored properties, not from the event's content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomColorChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        List<ItemBean> itemBeans = getItemBeans();
        colorAdapter.setNewData(itemBeans);
    }


}
