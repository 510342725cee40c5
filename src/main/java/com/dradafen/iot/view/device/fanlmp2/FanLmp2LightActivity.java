/*
 * Shows and controls the light of a Fanlamp2 device: an on/off switch plus brightness and
 * colour-temperature seek bars. Slider releases are written into a local state copy, recorded in a
 * filter queue, and sent through DeviceHelper. Incoming device reports are copied over that local
 * state, but when a filter flags a reported value as invalid, the local value is kept. updateViews
 * chooses the enabled or disabled look from status1 and the online flag. The local state is saved
 * as JSON in shared preferences whenever the screen pauses.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp2;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class FanLmp2LightActivity extends BaseDevice2Activity {
    TextView tbTitle;
    View llBg;
    RelativeLayout mRlLightState;
    ImageView mIvLightOnoff;
    RelativeLayout mRlLight;
    SeekBar mSbBrightness;
    SeekBar mSbCct;
    /**
     * Replaced by the cached state in initVariables. Every slider, report and save after that
     * works on this one object.
     */
    private Fanlamp2 mCurrentDeviceState = new Fanlamp2();

    /**
     * One queue each for brightness and colour temperature. They hold the values this screen has
     * sent, and notifyDeviceState asks them whether a reported value should be dropped.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    FilterDataQueue cctFilter = new FilterDataQueue();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fanlmp_light);
        ButterKnife.bind(this);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), null, 0xff333333);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        // Loads the cached state before super.initVariables and before updateViews, so the first
        // draw shows cached values instead of the empty default.
        mCurrentDeviceState = (Fanlamp2) BaseDeviceState.getCachedState(curDeviceId);
        super.initVariables();
        updateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateViews();
    }

    @Override
    protected void initListener() {
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts slider position to device brightness as (p + 1) * 2: position 0 sends 2
                // and 49 sends 100. openView reverses this with brightness / 2 - 1, so an odd
                // value such as 7 shows as position 2 and would be sent back as 6.
                int progress = (seekBar.getProgress() + 1) * 2;
                // The value is added to the filter before it is sent, so a report that arrives
                // afterwards can be checked against it.
                brightnessFilter.addQueue(progress);
                mCurrentDeviceState.setBrightness(progress);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, progress);
            }
        });
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Colour temperature is position * 2 with no offset, so position 0 sends 0 and 50
                // sends 100. openView and closeView divide by 2 to get back.
                int process = seekBar.getProgress() * 2;
                cctFilter.addQueue(process);
                mCurrentDeviceState.setCct(process);
                DeviceHelper.getInstance().controlCCT(curDeviceId, process);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                // Reads the latest reported state for the current device. The cast assumes it is a
                // Fanlamp2, and any failure ends in the catch below.
                Fanlamp2 baseDeviceState = (Fanlamp2) BaseDeviceState.getDeviceState(curDevice);
                if (baseDeviceState != null) {
                    // Saves the local brightness and colour temperature before copy overwrites
                    // them, so either can be restored if its report is rejected.
                    int brightness = mCurrentDeviceState.getBrightness();
                    int cct = mCurrentDeviceState.getCct();

                    mCurrentDeviceState.copy(baseDeviceState);
                    // The device id is set again after the copy so the local state stays tied to
                    // this screen's device.
                    mCurrentDeviceState.setDeviceId(curDeviceId);

                    // When the brightness filter calls the reported value invalid, the value saved
                    // before the copy is put back. The colour temperature is checked the same way
                    // on its own.
                    if (brightnessFilter.isInvalidData(baseDeviceState.getBrightness())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setBrightness(brightness);
                    }
                    if (cctFilter.isInvalidData(baseDeviceState.getCct())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setCct(cct);
                    }
                    LogUtil.i(TAG, "设备的state=[" + baseDeviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
                }
                // Redraws even when no state was reported, so the online and status1 checks in
                // updateViews still take effect.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Writes status, not status1, from DeviceHelper.isOnOff. updateViews reads only
            // status1.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(R.string.device_aroma_lamp_light_change);
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        mCurrentDeviceState.getStatus();
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    private void initView() {
        // runOnUiThread runs the redraw at once on the UI thread and otherwise posts it, so device
        // callbacks can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }

    private void updateViews() {
        // The light controls are enabled only when status1 is 1 and the device is online. In every
        // other case the disabled look is drawn.
        if (mCurrentDeviceState.getStatus1() == 1 && curDevice.isOnline()) {
            openView();
        } else {
            closeView();
        }
    }

    private void openView() {
        changeStatusBarTextColor(true);
        llBg.setBackgroundColor(getCustomColor(R.color.white));
        mRlLightState.setBackgroundResource(R.mipmap.nvc_fan_icon_light_on);
        mRlLight.setBackgroundResource(R.drawable.shape_wuhua_bg);
        mIvLightOnoff.setImageResource(mCurrentDeviceState.getStatus1() == 1 ? R.mipmap.aroma_switch_on : R.mipmap.aroma_switch_off);
        // Restores slider positions from the stored values, using the reverse of the mappings in
        // the slider listeners.
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness() / 2 - 1, true,
                getResources().getDrawable(R.drawable.layer_seek_aroma_light),
                ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));

        setSeekBar(mSbCct, mCurrentDeviceState.getCct() / 2, true,
                ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct),
                ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
    }


    private void closeView() {
        changeStatusBarTextColor(true);
        llBg.setBackgroundColor(getCustomColor(R.color.white));
        mRlLightState.setBackgroundResource(R.mipmap.nvc_fan_icon_light_off);
        mIvLightOnoff.setImageResource(R.mipmap.aroma_switch_off);
        mRlLight.setBackgroundResource(R.drawable.shape_wuhua_bg);
        // The closed view still moves the sliders to the stored values but disables them and uses
        // the disabled brightness drawable.
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness() / 2 - 1, false,
                getResources().getDrawable(R.drawable.layer_seek_aroma_light_blue_disable),
                ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));

        setSeekBar(mSbCct, mCurrentDeviceState.getCct() / 2, false,
                ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct),
                ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
    }

    /**
     * A null progressDrawable keeps the current one. Progress, enabled state and thumb are always
     * applied.
     */
    private void setSeekBar(SeekBar seekBar, int progress, boolean enable, Drawable progressDrawable, Drawable thumb) {
        if (progressDrawable != null)
            seekBar.setProgressDrawable(progressDrawable);
        seekBar.setProgress(progress);
        seekBar.setEnabled(enable);
        seekBar.setThumb(thumb);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saves the whole local state as JSON under "BaseDeviceState" followed by the device id,
        // so the latest values remain after the screen is left.
        SPUtil.put(mContext, "BaseDeviceState" +curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_light_onoff:
                // Sends the opposite of the current status1 without changing local state. The
                // switch image updates only when a later report changes status1.
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, mCurrentDeviceState.getStatus1() != 1);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(FanLmp2LightActivity.this, SettingActivity.class);
                // Passes the SWAN_LAMP ordinal and the device id to SettingActivity as extras.
                intent.putExtra("SettingType", SettingActivity.SettingType.SWAN_LAMP.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
        }
    }
}
