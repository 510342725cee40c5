/*
 * Builds a schedule condition from a 24-hour time picker and seven day boxes. It then places that
 * condition alone in AutoManager and opens the automation editor. The day boxes become a bit mask,
 * and the time becomes "HH:mm" text. The static describe method turns a stored TimeInfo back into
 * text for display: the time, then short day names, or the once text when no day is set.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * A schedule as what starts a new automation: the time and the days (the repeat mask, bit 0
 * Monday to bit 6 Sunday, none for once). The condition goes to AutoManager and the editor opens.
 */
public class ConditionTimingActivity extends BaseActionActivity {
    /** The condition type of a schedule; a tap is AutoManager.CONDITION_TYPE_CLICK. */
    public static final int CONDITION_TYPE_TIMING = 2;
    /**
     * Its hour and minute become the "HH:mm" text of the condition.
     */
    private TimePicker mTpTime;
    /**
     * Index i is bit i of the repeat mask.
     */
    private final CheckBox[] mDays = new CheckBox[7];

    /** "08:30 Mon Tue" for a schedule condition, with "Once" when it repeats on no day. */
    public static String describe(Context context, TimeInfo info) {
        // A missing TimeInfo or time gives an empty string rather than a partial text.
        if (info == null || info.getTime() == null) return "";
        StringBuilder text = new StringBuilder(String.format(Locale.ENGLISH, "%02d:%02d", info.getTime().getHour(), info.getTime().getMin()));
        String[] names = context.getResources().getStringArray(R.array.clock_set_page_days);
        // Null days counts as empty, so no day matches and the once text is added.
        String days = info.getDays() == null ? "" : info.getDays();
        boolean any = false;
        // days is seven binary digits, Sunday first.
        for (int i = 0; i < 7 && i < days.length(); i++) {
            // Reads from the end of the string: the last character is matched to names[0], the one
            // before it to names[1]. With "0000011", names[0] and names[1] are appended. A string
            // shorter than seven characters reads only that many.
            if (days.charAt(days.length() - 1 - i) == '1') {
                // Appends the first three characters of each name, so every day name must have at
                // least three characters.
                text.append(' ').append(names[i], 0, 3);
                any = true;
            }
        }
        if (!any) text.append(' ').append(context.getString(R.string.condition_page_once));
        return text.toString();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isNotAdminNeedToFinisPage = true;
        // Reuses the clock-setting layout; the switch it also contains is hidden below.
        setContentView(R.layout.activity_clock_set);
        mTpTime = findViewById(R.id.tp_time);
        findViewById(R.id.sw_action).setVisibility(View.GONE);
        LinearLayout days = findViewById(R.id.ll_days);
        String[] names = getResources().getStringArray(R.array.clock_set_page_days);
        // The boxes start unchecked, so pressing next with none checked gives mask 0, a one-time
        // schedule.
        for (int i = 0; i < 7; i++) {
            mDays[i] = new CheckBox(this);
            mDays[i].setText(names[i]);
            days.addView(mDays[i]);
        }
        mTpTime.setIs24HourView(true);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.condition_page_timing), getString(R.string.common_text_next));
        registerEventBus();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int repeat = 0;
                for (int i = 0; i < 7; i++) {
                    // With mDays[0] and mDays[2] checked, repeat is 1 + 4 = 5.
                    if (mDays[i].isChecked()) repeat |= 1 << i;
                }
                // Zero-padded with ASCII digits, so hour 8 and minute 5 give "08:05".
                String time = String.format(Locale.ENGLISH, "%02d:%02d", mTpTime.getCurrentHour(), mTpTime.getCurrentMinute());
                // clearData runs before the add, so the new condition is not cleared with the
                // earlier data.
                AutoManager.getInstance().clearData();
                // The id is 0 here; a device condition puts a device id in this place.
                AutoManager.getInstance().getConditions().add(new WisdomCondition(CONDITION_TYPE_TIMING, 0, new TimeInfo(repeat, time)));
                startActivity(new Intent(mContext, NewAutoEditActivity.class));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event.what == 22011) finish();
    }
}
