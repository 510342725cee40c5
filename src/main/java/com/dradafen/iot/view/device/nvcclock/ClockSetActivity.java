/*
 * Edits one timer through a form: initView builds seven day boxes from a string array,
 * initVariables fills the form from the passed timer, and save turns the form back into a time, a
 * day string and an action map for the group or device SDK. Days are stored mirrored: character i
 * of dtDays drives box 6 - i, and weekRepeat writes box 6 first, so a timer read and saved
 * unchanged keeps the same string. With no timer passed, the form starts at the picker's own time,
 * with no days and the action on, and save adds instead of updating.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TimePicker;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.smart.bean.result.Timing;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Adds a timer to a device or group (intentCode, CONTROL_TYPE) or edits the one in "timing": the
 * time, the days it repeats on (seven binary digits, as the server keeps dtDays) and whether it
 * switches on or off. The list is asked for again (EventTiming 3) once saved.
 */
public class ClockSetActivity extends BaseActionActivity {
    private TimePicker mTpTime;
    private Switch mSwAction;
    private final CheckBox[] mDays = new CheckBox[7];
    private int curId;
    private int curType;
    private Timing mTiming;

    /** "HH:mm" from the timer's start info, {"time":{"hour":8,"min":30},...}. */
    public static String getTimeText(Timing timing) {
        // Any failure, such as a null or malformed startInfo or a missing key, gives "", which
        // initVariables skips by its length test; hour 8 and min 5 give "08:05".
        try {
            JSONObject time = new JSONObject(timing.getStartInfo()).getJSONObject("time");
            return String.format(Locale.ENGLISH, "%02d:%02d", time.getInt("hour"), time.getInt("min"));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only an explicit set_status other than "1" means off; a missing key or any parse failure
     * counts as on.
     */
    private static boolean actionIsOn(Timing timing) {
        try {
            return "1".equals(new JSONObject(timing.getStartInfo()).getJSONObject("trigger").optString("set_status", "1"));
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clock_set);
        mTpTime = findViewById(R.id.tp_time);
        mSwAction = findViewById(R.id.sw_action);
        LinearLayout days = findViewById(R.id.ll_days);
        String[] names = getResources().getStringArray(R.array.clock_set_page_days);
        // The names array must hold at least seven entries; box i takes name i.
        for (int i = 0; i < 7; i++) {
            mDays[i] = new CheckBox(this);
            mDays[i].setText(names[i]);
            days.addView(mDays[i]);
        }
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.common_clock_page_title), getString(R.string.common_btn_save));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        curId = getStartType();
        curType = getIntent().getIntExtra("CONTROL_TYPE", 2);
        mTiming = (Timing) getIntent().getSerializableExtra("timing");
        // A 24-hour picker gives hours 0 to 23, the same range the "%02d" time string carries.
        mTpTime.setIs24HourView(true);
        mSwAction.setChecked(true);
        if (mTiming != null) {
            String time = getTimeText(mTiming);
            // Five characters means a parsed "HH:mm": for "08:30" the hour is 8 and the minute 30,
            // while "" leaves the picker as it is.
            if (time.length() == 5) {
                mTpTime.setCurrentHour(Integer.parseInt(time.substring(0, 2)));
                mTpTime.setCurrentMinute(Integer.parseInt(time.substring(3)));
            }
            String dtDays = mTiming.getDtDays();
            // At most seven characters are read; a shorter or null string leaves the other boxes
            // unchecked.
            for (int i = 0; dtDays != null && i < 7 && i < dtDays.length(); i++) {
                // Mirrored: for "0011111", characters 2 to 6 check boxes 4 down to 0.
                mDays[6 - i].setChecked(dtDays.charAt(i) == '1');
            }
            mSwAction.setChecked(actionIsOn(mTiming));
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * The days as the seven binary digits the timer rules keep, Sunday first and Monday last
     * (workdays "0011111"), "0000000" for once.
     */
    private String weekRepeat() {
        StringBuilder days = new StringBuilder();
        // Box 6 comes first, the reverse of the box order, matching the read in initVariables.
        for (int i = 6; i >= 0; i--) days.append(mDays[i].isChecked() ? '1' : '0');
        return days.toString();
    }

    private void save() {
        ITiming timing = curType == 1 ? SYSdk.getTimingGroupInstance() : SYSdk.getTimingManagerInstance();
        String time = String.format(Locale.ENGLISH, "%02d:%02d", mTpTime.getCurrentHour(), mTpTime.getCurrentMinute());
        // Insertion order is kept for the single action key.
        LinkedHashMap<String, String> actions = new LinkedHashMap<>();
        actions.put("set_status", mSwAction.isChecked() ? "1" : "0");
        // An edited timer keeps its name; a new one, or one without a name, is named after its
        // time, e.g. "07:45".
        String label = mTiming != null && mTiming.getDtName() != null ? mTiming.getDtName() : time;
        ResultCallBack callBack = new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_save_success);
                // Event 3 makes ClockActivity reload its list before this page closes.
                EventBus.getDefault().post(new EventTiming(3));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        };
        showProgress(R.string.global_tip_saving);
        // The passed timer decides the call: with none it adds to curId, with one it updates by
        // that timer's dtid.
        if (mTiming == null) {
            timing.addTiming(curId, label, weekRepeat(), time, actions, callBack);
        } else {
            timing.updateTiming(mTiming.getDtid(), curId, label, weekRepeat(), time, actions, callBack);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Closes without a message when event 10006 comes and the device or group, chosen by
        // curType, is no longer in the cache.
        if (event.what == 10006 && (curType == 1 ? SYSdk.getCacheInstance().getGroupForId(curId) == null
                : SYSdk.getCacheInstance().getDeviceForId(curId) == null)) {
            finish();
        }
    }
}
