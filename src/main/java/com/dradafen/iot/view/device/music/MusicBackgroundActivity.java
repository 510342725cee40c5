/*
 * Draws a player's state from the inherited control model and sends user actions back to it. The
 * base class calls the notify methods. The state, online and offline notifications each end in
 * updateViews, which sets the on/off image, the state text and the volume bar from the model's
 * current state. A drag on the bar is sent once, when the finger lifts, through DeviceHelper. A
 * background subscriber stores the state for this player only, and onDestroy releases the model.
 */
package com.dradafen.iot.view.device.music;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.iot.view.device.settings.SettingActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page of a background music player: on/off, its volume (volume, set_volume 0 to 100) and
 * its settings. Its state is kept for the next visit whenever the player reports.
 */
public class MusicBackgroundActivity extends BaseControlActivity {
    /**
     * One key serves both directions: it names the reported attribute read in updateViews and,
     * with "set_" in front, the command sent from the bar.
     */
    static final String VOLUME = "volume";

    private TextView mTbTitle;
    private TextView mTvState;
    private TextView mTvVolume;
    private ImpStateItem mImpOnoff;
    private SeekBar mSbVolume;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_background);
        setTitleBar();
        isNeedToRefreshCountDown = false;
        mTbTitle = findViewById(R.id.tb_title);
        mTvState = findViewById(R.id.tv_state);
        mTvVolume = findViewById(R.id.tv_volume);
        mImpOnoff = findViewById(R.id.imp_onoff);
        mSbVolume = findViewById(R.id.sb_volume);
        // A range of 0 to 100 matches the percent shown beside the bar.
        mSbVolume.setMax(100);
    }

    @Override
    protected void initListener() {
        mImpOnoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is not changed here; it only follows the model in updateViews.
                mIControlModel.controlOnoff();
            }
        });
        findViewById(R.id.tb_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LightValues.openSetting(MusicBackgroundActivity.this, mIControlModel, SettingActivity.SettingType.MUSIC_BACKGROUND);
            }
        });
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the label here; updateViews writes the label itself whenever
                // it moves the bar.
                if (fromUser) mTvVolume.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the final position, a value from 0 to 100, once per drag instead of a
                // command for every step.
                DeviceHelper.getInstance().control(mIControlModel.getControlModelId(), "set_" + VOLUME, seekBar.getProgress());
            }
        });
    }

    @Override
    protected void notifyDeviceInfo() {
        mTbTitle.setText(mIControlModel.getName());
    }

    @Override
    protected void notifyDeviceState() {
        // The inform is processed before the existence check, and a device that is gone closes the
        // page without touching the views.
        mIControlModel.processDeviceStateInform();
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

    private void updateViews() {
        boolean online = mIControlModel.isOnline();
        boolean on = online && mIControlModel.isOn();
        // -1 offline, 0 off, 1 on: an online player that is off gives 0, and any offline player
        // gives -1 whatever it last reported.
        mImpOnoff.setState(online ? (on ? 1 : 0) : -1);
        mTvState.setText(mIControlModel.getStateDescription());
        int volume = 0;
        try {
            // A missing attribute (parseInt of null) or a non-number falls back to 0; "55" gives
            // 55.
            volume = Integer.parseInt(mIControlModel.getCurrentDeviceState().getAttrs().get(VOLUME));
        } catch (NumberFormatException e) {
            // no volume reported yet
        }
        mSbVolume.setProgress(volume);
        // The bar can be dragged only while the player is online and on.
        mSbVolume.setEnabled(on);
        mTvVolume.setText(volume + "%");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Overridden so the subscriber annotation sits on this class; every event still goes to
        // the base handler.
        super.onEventMainThread(event);
    }

    /**
     * The player's report (102) is kept for the next visit, off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        // Only event 102 whose object is this player's id passes; the Integer is unboxed before it
        // is compared with the int id.
        if (event.what == 102 && event.object instanceof Integer && (Integer) event.object == mIControlModel.getControlModelId()) {
            mIControlModel.saveDeviceState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the base teardown.
        mIControlModel.destroy();
    }
}
