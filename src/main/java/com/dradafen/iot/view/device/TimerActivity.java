/*
 * Shows and sets a device's countdown. On start it shows any countdown AppHelper has cached. It
 * then asks the timer manager for the device's current countdown and either caches it, if its
 * target time is still ahead, or removes the cached one, and redraws. Save sends the picked hours
 * and minutes with a "set_status" of "1" or "0" taken from the switch. The stop button asks the
 * manager to stop the countdown. After either call succeeds, the AppHelper copy and the
 * SYTimerManager timer are updated first and EventCountDown 80001 for the device is posted
 * afterwards. Event 10006 with the device gone from the cache shows a toast and closes the page.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.timer.SYTimerManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedHashMap;

/**
 * The countdown of a device (intentCode): after the chosen hours and minutes the device is
 * switched on or off ("set_status"). A running countdown is shown and can be stopped; the cached
 * countdown and the local timer follow what the device accepted.
 */
public class TimerActivity extends BaseActionActivity {
    private NumberPicker mNpHour;
    private NumberPicker mNpMinute;
    private Switch mSwTarget;
    private TextView mTvCountdown;
    private Button mBtStop;
    /**
     * The id comes from getStartType. It is the key of AppHelper's cached countdown and is passed
     * to every timer call.
     */
    private int deviceId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timer);
        mNpHour = findViewById(R.id.np_hour);
        mNpMinute = findViewById(R.id.np_minute);
        mSwTarget = findViewById(R.id.sw_target);
        mTvCountdown = findViewById(R.id.tv_countdown);
        mBtStop = findViewById(R.id.bt_stop);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.timer_page_title), getString(R.string.common_btn_save));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        deviceId = getStartType();
        // The pickers allow 0 to 23 hours and 0 to 59 minutes, so the longest countdown is 23 × 60
        // + 59 = 1439 minutes.
        mNpHour.setMinValue(0);
        mNpHour.setMaxValue(23);
        mNpMinute.setMinValue(0);
        mNpMinute.setMaxValue(59);
        // A device missing from the cache counts as off, so the switch starts checked and a save
        // would send set_status "1".
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        // By default the countdown turns the device to the other state.
        mSwTarget.setChecked(device == null || !DeviceHelper.isOnOff(device));
        // The cached countdown is drawn at once, before the server's answer arrives.
        showCountDown();
        SYSdk.getTimerManager().getCountDownByDeviceId(deviceId, new ResultCallBack<CountDownModel>() {
            @Override
            public void onSuccess(CountDownModel model) {
                // A countdown whose target time has already passed counts as none and is removed,
                // just like a null answer.
                if (model != null && model.getTargetTime() > System.currentTimeMillis()) {
                    AppHelper.saveCountDown(deviceId, model);
                } else {
                    AppHelper.removeCountDown(deviceId);
                }
                showCountDown();
            }

            // On error the countdown already drawn from the cache stays as it is.
            @Override
            public void onError(String code, String msg) {
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountDown();
            }
        });
        mBtStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCountDown();
            }
        });
    }

    private void showCountDown() {
        CountDownModel model = AppHelper.getCachedCountDown(deviceId);
        // A countdown counts as running only while its target time is in the future. Otherwise the
        // "none" text is shown and the stop button is hidden. The text changes only when this
        // method runs, on callbacks and events.
        boolean running = model != null && model.getTargetTime() > System.currentTimeMillis();
        mTvCountdown.setText(running ? AppHelper.getCountDownText(null, model) : getString(R.string.timer_page_none));
        mBtStop.setVisibility(running ? View.VISIBLE : View.GONE);
    }

    private void startCountDown() {
        // For example, 1 h 30 min gives 90 minutes. A total of 0 shows a toast and sends nothing.
        int minutes = mNpHour.getValue() * 60 + mNpMinute.getValue();
        if (minutes == 0) {
            ToastUtils.show(R.string.timer_page_zero);
            return;
        }
        LinkedHashMap<String, String> target = new LinkedHashMap<>();
        // The target holds a single entry: "1" when the switch is checked, "0" otherwise.
        target.put("set_status", mSwTarget.isChecked() ? "1" : "0");
        showProgress(R.string.global_tip_saving);
        SYSdk.getTimerManager().setCountDown(deviceId, minutes, target, new ResultCallBack<CountDownModel>() {
            @Override
            public void onSuccess(CountDownModel model) {
                dismissProgress();
                // A null model skips caching and the local timer, but the event, the toast and the
                // redraw still happen.
                if (model != null) {
                    AppHelper.saveCountDown(deviceId, model);
                    SYTimerManager.getInstance().addTimer(deviceId, model);
                }
                // The cache is updated before the event is posted, so a subscriber that reads
                // AppHelper's cache, like onEventMainThread here, sees the new countdown.
                EventBus.getDefault().post(new EventCountDown(80001).append(deviceId));
                ToastUtils.show(R.string.global_tip_save_success);
                showCountDown();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    private void stopCountDown() {
        showProgress(R.string.global_tip_modify_ing);
        SYSdk.getTimerManager().stopCountDown(deviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // The cached copy is removed before the event is posted, so showCountDown no
                // longer treats the countdown as running.
                AppHelper.removeCountDown(deviceId);
                SYTimerManager.getInstance().stopTimer(deviceId);
                EventBus.getDefault().post(new EventCountDown(80001).append(deviceId));
                showCountDown();
            }

            @Override
            public void onError(String code, String msg) {
                // If stopping fails, the countdown text and the stop button stay as they were.
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCountDown event) {
        showCountDown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Unlike the other events, 10006 closes the page only once the device is no longer cached,
        // and shows a toast first.
        if (event.what == 10006 && SYSdk.getCacheInstance().getDeviceForId(deviceId) == null) {
            ToastUtils.show(R.string.global_tip_device_not_exist);
            finish();
        }
    }
}
