package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.view.device.LightValues;
import com.gcssloop.widget.ArcColorSeekBar1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page of a white and colour light (CW+RGB): the first page with the preset and custom
 * colours shown in a swatch (no colour wheel), and the custom colours' edit page.
 */
public class BleCWRGBLightActivity2 extends BleCWRGBLightActivity {
    ArcColorSeekBar1 mHueSeekBar;
    ImageView mItemCurrentColor;
    TextView mItemEditColor;

    @Override
    int layoutId() {
        return R.layout.activity_ble_cwrgb_light2;
    }

    @Override
    void listenColorView() {
    }

    @Override
    boolean setColor(int color) {
        mItemCurrentColor.setBackgroundColor(color);
        mIControlModel.controlHsl(color);
        mIControlModel.getCurrentDeviceState().setMode(WORK_MODE_COLOR);
        updateViews();
        return true;
    }

    /**
     * The custom colours' edit page.
     */
    public void onViewClicked() {
        startActivity(BleCWRGBLightModeEditActivity.class, mIControlModel.getControlModelId(), mControlType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomColorChanged event) {
        colorAdapter.setNewData(LightValues.colorItems(mIControlModel, colorKeys));
    }
}
