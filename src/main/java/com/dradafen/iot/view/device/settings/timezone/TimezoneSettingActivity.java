/*
 * Lets the user pick a device's time zone from a fixed list of UTC offsets and sends the choice to
 * the device. initVariables fills mZones with every half hour from -12 to +14 and labels each row
 * through zoneName. It then scrolls to the entry nearest the phone's standard offset. A tap calls
 * send, which wraps the offset in a DayLight request for SendManager; the result closes the page
 * on success or reports the error. Event 10006 closes the page once the device is gone from the
 * SDK cache.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.DayLight;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.device.command.SendManager;
import app.sdk.impl.DayLightRtcHandler;

/**
 * The time zone a device (intentCode) keeps its clock and timers in: the offsets from UTC-12 to
 * UTC+14 in half hours; the chosen one goes to the device with its daylight settings.
 */
public class TimezoneSettingActivity extends BaseActionActivity {
    /**
     * Offsets in hours, boxed as Float. There are 53 entries from -12.0 to 14.0, and a row's
     * position is its index here.
     */
    private final List<Float> mZones = new ArrayList<>();
    private int deviceId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timezone_setting);
        initBlackStatusBar();
        setTitleBar(getString(R.string.timezone_page_title));
        registerEventBus();
    }

    /**
     * Builds the label from whole minutes of the absolute offset. For example, -3.5 gives 210
     * minutes, so the label is UTC-03:30. Zero gets a plus sign, giving UTC+00:00.
     */
    static String zoneName(float zone) {
        int minutes = Math.round(Math.abs(zone) * 60);
        // Locale.ENGLISH keeps ASCII digits whatever the phone's locale is.
        return String.format(Locale.ENGLISH, "UTC%s%02d:%02d", zone < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    @Override
    protected void initVariables() {
        deviceId = getStartType();
        // A step of 0.5 is exact in binary floating point, so the loop lands exactly on 14.0: 26 /
        // 0.5 + 1 = 53 entries.
        for (float zone = -12f; zone <= 14f; zone += 0.5f) mZones.add(zone);
        BaseQuickAdapter<Float, BaseViewHolder> adapter = new BaseQuickAdapter<Float, BaseViewHolder>(android.R.layout.simple_list_item_1, mZones) {
            @Override
            protected void convert(BaseViewHolder helper, Float item) {
                helper.setText(android.R.id.text1, zoneName(item));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                send(mZones.get(position));
            }
        });
        RecyclerView rv = findViewById(R.id.rv_zone);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The phone's own zone is shown first.
        float own = java.util.TimeZone.getDefault().getRawOffset() / 3600000f;
        // getRawOffset ignores daylight saving, and the offset is rounded to the nearest half hour
        // to match an entry. For example, +5:45 gives 5.75, doubled to 11.5, rounded to 12, halved
        // to 6.0, which is UTC+06:00. If indexOf finds no equal Float, -1 becomes 0 and the list
        // stays at the top.
        rv.scrollToPosition(Math.max(0, mZones.indexOf(Math.round(own * 2) / 2f)));
    }

    private void send(float zone) {
        // Only the time zone is set on the request; the other DayLight fields keep whatever a new
        // DayLight holds.
        DayLight dayLight = new DayLight();
        dayLight.setTimezone(zone);
        showProgress(R.string.global_tip_saving);
        // The same DayLight object is the request and is also given to DayLightRtcHandler along
        // with the callback.
        SendManager.getInstance().sendDayLight(deviceId, dayLight, new DayLightRtcHandler(null, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The dialog, toast and finish run inside runOnUiThread, so they reach the main
                // thread whichever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_save_success);
                        finish();
                    }
                });
            }

            @Override
            public void onError(final String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // A failure keeps the page open so another zone can be picked.
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        }, dayLight));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event.what == 10006 && SYSdk.getCacheInstance().getDeviceForId(deviceId) == null) finish();
    }
}
