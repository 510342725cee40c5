/*
 * Edits one TimeLimit of a client. The client is read once from the device state in initVariables,
 * and the page closes if the mac is not found. An index inside the client's list edits that entry
 * in place. Otherwise a new TimeLimit with its defaults is edited and appended only on save. The
 * week days and the start and end rows are two ModeSelectAdapters that updateViews redraws after
 * each change. Save sends the whole client with set_client, and on success posts it as EVENT_SAVED
 * and closes.
 */
package com.dradafen.iot.view.device.router;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adds or edits (extra index, -1 for a new one) an internet time limit of one device connected
 * to the router (extras intentCode, mac): its start and end and the week days it repeats on. The
 * saved client goes to the router and on the bus (EventTiming EVENT_SAVED).
 */
public class RouterDeviceTimeLimitSetActivity extends BaseRouterActivity {
    static final String EXTRA_INDEX = "index";
    /**
     * The what of the EventTiming posted after a save. The list page and any other set page
     * compare events against it.
     */
    static final int EVENT_SAVED = 1;

    RelativeLayout mItemRepeat;
    RecyclerView mRvRepeat;
    TextView mItemRepeatContent;
    RecyclerView rvSetting;

    private String mMac;
    private int mIndex;
    private RouterInfo.Client mClient;
    private RouterInfo.TimeLimit mLimit;
    private ModeSelectAdapter mRepeatAdapter;
    private ModeSelectAdapter mTimeAdapter;

    /**
     * The week days of a repeat ("1010100", Monday first), or "Once" when none is on.
     */
    static String repeatText(Context context, String repeat) {
        String[] days = context.getResources().getStringArray(R.array.router_week_days);
        StringBuilder text = new StringBuilder();
        // Walks only as far as the shorter of repeat and the day names, so a null or short repeat
        // just shows fewer days. For example, "1010100" gives the first, third and fifth names
        // joined by spaces, and "0000000" gives router_repeat_never.
        for (int i = 0; repeat != null && i < repeat.length() && i < days.length; i++) {
            if (repeat.charAt(i) == '1') {
                if (text.length() > 0) text.append(' ');
                text.append(days[i]);
            }
        }
        return text.length() == 0 ? context.getString(R.string.router_repeat_never) : text.toString();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_device_time_limit_set);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.router_time_limit), getString(R.string.common_btn_save));
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
        mMac = getIntent().getStringExtra(RouterInfo.EXTRA_MAC);
        // A missing extra means a new limit.
        mIndex = getIntent().getIntExtra(EXTRA_INDEX, -1);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mClient = RouterInfo.client(RouterInfo.attrs(mIControlModel), mMac);
        // Without the client the page finishes before any adapter exists, which is why
        // initListener checks mClient too.
        if (mClient == null) {
            finish();
            return;
        }
        // An in-range index takes the client's own TimeLimit object, so edits change
        // mClient.time_limits directly. Any other index, including -1, starts from 22:00 to 07:00
        // on every day.
        mLimit = mIndex >= 0 && mIndex < mClient.time_limits.size() ? mClient.time_limits.get(mIndex) : new RouterInfo.TimeLimit();
        String[] days = getResources().getStringArray(R.array.router_week_days);
        List<ItemBean> dayItems = new ArrayList<>();
        for (int i = 0; i < days.length; i++) {
            ItemBean item = new ItemBean(days[i]);
            // A repeat shorter than the day list leaves the remaining days unchecked.
            item.itemCheck = mLimit.repeat.length() > i && mLimit.repeat.charAt(i) == '1';
            dayItems.add(item);
        }
        mRepeatAdapter = new ModeSelectAdapter(dayItems, R.layout.item_scene_bind);
        mRvRepeat.setLayoutManager(new LinearLayoutManager(this));
        mRvRepeat.setAdapter(mRepeatAdapter);
        // The day list stays hidden until the repeat row is tapped.
        mRvRepeat.setVisibility(View.GONE);
        // Starts empty. updateViews fills it with two rows: the start at position 0 and the end at
        // position 1.
        mTimeAdapter = new ModeSelectAdapter(new ArrayList<ItemBean>(), R.layout.item_scene_bind);
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        rvSetting.setAdapter(mTimeAdapter);
        updateViews();
    }

    @Override
    protected void initListener() {
        // Guards the case where initVariables finished the page and built no adapters.
        if (mClient == null) return;
        mItemRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRvRepeat.setVisibility(mRvRepeat.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mRepeatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = mRepeatAdapter.getData().get(position);
                item.itemCheck = !item.itemCheck;
                // Rebuilds repeat from every day's check, one character per day in list order.
                // Checking only the first two of seven days gives "1100000".
                StringBuilder repeat = new StringBuilder();
                for (ItemBean day : mRepeatAdapter.getData()) {
                    repeat.append(day.itemCheck ? '1' : '0');
                }
                mLimit.repeat = repeat.toString();
                updateViews();
            }
        });
        mTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                String time = position == 0 ? mLimit.start : mLimit.end;
                // Times are "HH:mm", so the hour is characters 0 to 1 and the minute is characters
                // 3 to 4. For example, "07:30" opens the picker at 7 and 30 in 24-hour mode.
                int hour = Integer.parseInt(time.substring(0, 2));
                int minute = Integer.parseInt(time.substring(3, 5));
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                        // Zero-padded with a fixed locale so the value keeps the HH:mm shape that
                        // the parsing above relies on. For example, 7 and 5 give "07:05".
                        String picked = String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minuteOfHour);
                        if (position == 0) mLimit.start = picked;
                        else mLimit.end = picked;
                        updateViews();
                    }
                }, hour, minute, true).show();
            }
        });
    }

    @Override
    public void onLoginSuccess() {
    }

    private void updateViews() {
        mItemRepeatContent.setText(repeatText(this, mLimit.repeat));
        mRepeatAdapter.notifyDataSetChanged();
        List<ItemBean> times = new ArrayList<>();
        times.add(new ItemBean(getString(R.string.router_time_start) + "  " + mLimit.start));
        times.add(new ItemBean(getString(R.string.router_time_end) + "  " + mLimit.end));
        mTimeAdapter.setNewData(times);
    }

    public void onViewClicked() {
        if (mClient == null) return;
        // A new limit is appended only here and only once. contains compares by identity because
        // TimeLimit has no equals, so a second save after an error does not add it again.
        if ((mIndex < 0 || mIndex >= mClient.time_limits.size()) && !mClient.time_limits.contains(mLimit)) mClient.time_limits.add(mLimit);
        showProgress(R.string.global_tip_saving);
        RouterInfo.setClient(mIControlModel.getControlModelId(), mClient, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // Posts this page's own client object. List pages match it by MAC and take it as
                // their own.
                EventBus.getDefault().post(new EventTiming(EVENT_SAVED, mClient));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    /**
     * Another page saved this client's limits: the ones not edited here follow them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
        // The event.object != mClient check skips this page's own post.
        if (event.what == EVENT_SAVED && event.object instanceof RouterInfo.Client && event.object != mClient
                && mMac != null && mMac.equalsIgnoreCase(((RouterInfo.Client) event.object).mac)) {
            RouterInfo.Client saved = (RouterInfo.Client) event.object;
            // Takes the newer client but puts this page's edited limit back at its index, so
            // unsaved edits survive. A new limit is not inserted here; it is added on save.
            if (mIndex >= 0 && mIndex < saved.time_limits.size()) saved.time_limits.set(mIndex, mLimit);
            mClient = saved;
        }
    }
}
