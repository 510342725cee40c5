/*
 * Lets the user pick one of four time windows and a set of weekdays, then returns them to the
 * caller as the activity result. initView builds the radio group, two 24-hour time pickers and
 * seven day boxes. initVariables fills them from the "type", "repeat", "start" and "end" extras,
 * falling back to all day and every day. The two pickers are shown only for the custom choice.
 * Pressing the menu button turns the choice back into the same four extras, using fixed times for
 * the three preset windows.
 */
package com.dradafen.iot.view.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * When an automatic automation may run: all day, in the daytime (06:00 to 18:00), at night
 * (18:00 to 06:00) or between two chosen times, on the chosen days (bit 0 Monday to bit 6
 * Sunday). The result carries "type", "repeat", "start" and "end".
 */
public class SceneEffectTimeActivity extends BaseActionActivity {
    private RadioGroup mRgType;
    private TimePicker mTpStart;
    private TimePicker mTpEnd;
    /**
     * Index i is bit i of the repeat mask, so mDays[0] is bit 0.
     */
    private final CheckBox[] mDays = new CheckBox[7];

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_effect_time);
        mRgType = findViewById(R.id.rg_type);
        mTpStart = findViewById(R.id.tp_start);
        mTpEnd = findViewById(R.id.tp_end);
        LinearLayout days = findViewById(R.id.ll_days);
        String[] names = getResources().getStringArray(R.array.clock_set_page_days);
        for (int i = 0; i < 7; i++) {
            mDays[i] = new CheckBox(this);
            mDays[i].setText(names[i]);
            // Every box starts checked; initVariables then sets each one from the repeat mask.
            mDays[i].setChecked(true);
            days.addView(mDays[i]);
        }
        mTpStart.setIs24HourView(true);
        mTpEnd.setIs24HourView(true);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.effect_time_page_title), getString(R.string.common_btn_sure));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Any type other than daytime, night or custom selects the all-day button, including a
        // missing extra.
        int type = getIntent().getIntExtra("type", WisdomEffectiveTime.EFFECTIVE_ALL_DAY);
        mRgType.check(type == WisdomEffectiveTime.EFFECTIVE_DAYTIME ? R.id.rb_daytime
                : type == WisdomEffectiveTime.EFFECTIVE_NIGHT ? R.id.rb_night
                : type == WisdomEffectiveTime.EFFECTIVE_DIV ? R.id.rb_custom : R.id.rb_all_day);
        // The default 0x7F has all seven low bits set, so every day is checked; a mask of 0x05
        // (bits 0 and 2) checks only mDays[0] and mDays[2].
        int repeat = getIntent().getIntExtra("repeat", 0x7F);
        for (int i = 0; i < 7; i++) {
            mDays[i].setChecked((repeat & (1 << i)) != 0);
        }
        setTime(mTpStart, getIntent().getStringExtra("start"));
        setTime(mTpEnd, getIntent().getStringExtra("end"));
        // The listener is attached after the initial check, so visibility for the first state is
        // set by this direct call.
        showPickers();
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showPickers();
            }
        });
    }

    /**
     * Shows both pickers when the custom button is checked and removes them from the layout (GONE)
     * otherwise.
     */
    private void showPickers() {
        int visible = mRgType.getCheckedRadioButtonId() == R.id.rb_custom ? View.VISIBLE : View.GONE;
        mTpStart.setVisibility(visible);
        mTpEnd.setVisibility(visible);
    }

    /**
     * Expects "H:m" text such as "07:05", giving hour 7 and minute 5. Null or text without a colon
     * leaves the picker as it is. A part that is not a number makes parseInt throw
     * NumberFormatException.
     */
    private void setTime(TimePicker picker, String time) {
        if (time == null) return;
        String[] parts = time.split(":");
        if (parts.length < 2) return;
        picker.setCurrentHour(Integer.parseInt(parts[0].trim()));
        picker.setCurrentMinute(Integer.parseInt(parts[1].trim()));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = mRgType.getCheckedRadioButtonId();
                // All day, 00:00 to 23:59, is the fallback when no known button is checked.
                int type = WisdomEffectiveTime.EFFECTIVE_ALL_DAY;
                String start = "00:00";
                String end = "23:59";
                if (checked == R.id.rb_daytime) {
                    type = WisdomEffectiveTime.EFFECTIVE_DAYTIME;
                    start = "06:00";
                    end = "18:00";
                } else if (checked == R.id.rb_night) {
                    type = WisdomEffectiveTime.EFFECTIVE_NIGHT;
                    start = "18:00";
                    // Night ends before it starts, so this window runs across midnight.
                    end = "06:00";
                } else if (checked == R.id.rb_custom) {
                    type = WisdomEffectiveTime.EFFECTIVE_DIV;
                    // Locale.ENGLISH keeps the digits ASCII, and %02d pads each field, so 9 and 5
                    // become "09:05", matching the form setTime reads.
                    start = String.format(Locale.ENGLISH, "%02d:%02d", mTpStart.getCurrentHour(), mTpStart.getCurrentMinute());
                    end = String.format(Locale.ENGLISH, "%02d:%02d", mTpEnd.getCurrentHour(), mTpEnd.getCurrentMinute());
                }
                int repeat = 0;
                for (int i = 0; i < 7; i++) {
                    // Rebuilds the mask the same way initVariables reads it: with only mDays[1]
                    // and mDays[6] checked, repeat is 2 + 64 = 66.
                    if (mDays[i].isChecked()) repeat |= 1 << i;
                }
                Intent data = new Intent();
                data.putExtra("type", type);
                data.putExtra("repeat", repeat);
                data.putExtra("start", start);
                data.putExtra("end", end);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Receives each EventMsgObject posted while registered and ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
    }
}
