/*
 * Builds seven day check boxes from a string array and fills the 24-hour time picker and the boxes
 * from the intent extras. On the menu tap it packs them into a time string and a day mask. A wtId
 * of 0 adds a schedule to wid; any other value updates schedule wtId. The progress dialog closes
 * in both callbacks, and only success posts the reload event and closes the page.
 */
package com.dradafen.iot.view.auto.timing;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * Adds a schedule to an automation (intentCode, the wid) or edits one (intentCode1, its wtId,
 * with "timeExecute" and the "repeatType" mask, bit 0 Monday to bit 6 Sunday). Saving asks the
 * schedule list to reload (EventWisdomTiming 3).
 */
public class WisdomClockSetActivity extends BaseActionActivity {
    private TimePicker mTpTime;
    /**
     * Box i matches bit i of the repeat mask.
     */
    private final CheckBox[] mDays = new CheckBox[7];
    private int wid;
    private int wtId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clock_set);
        mTpTime = findViewById(R.id.tp_time);
        // sw_action is hidden; this page sets only the time and the days.
        findViewById(R.id.sw_action).setVisibility(View.GONE);
        LinearLayout days = findViewById(R.id.ll_days);
        // Seven names are read, so the array needs at least seven entries in the mask's bit order.
        String[] names = getResources().getStringArray(R.array.clock_set_page_days);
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
        wid = getStartType();
        wtId = getStartType1();
        mTpTime.setIs24HourView(true);
        String time = getIntent().getStringExtra("timeExecute");
        // A time is applied only when both parts have one or two digits; "7:05" sets 7 and 5.
        // Anything else, or no extra, keeps the picker's default time.
        if (time != null && time.matches("\\d{1,2}:\\d{1,2}")) {
            String[] parts = time.split(":");
            mTpTime.setCurrentHour(Integer.parseInt(parts[0]));
            mTpTime.setCurrentMinute(Integer.parseInt(parts[1]));
        }
        int repeat = getIntent().getIntExtra("repeatType", 0);
        // Bit i checks box i; repeat 5 (binary 101) checks boxes 0 and 2.
        for (int i = 0; i < 7; i++) mDays[i].setChecked((repeat & (1 << i)) != 0);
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

    private void save() {
        int repeat = 0;
        for (int i = 0; i < 7; i++) {
            // This reverses the load: checked boxes 0 and 2 give 1 | 4 = 5.
            if (mDays[i].isChecked()) repeat |= 1 << i;
        }
        // Both parts always get two digits under Locale.ENGLISH, so 7:05 becomes "07:05", a form
        // the parse above accepts.
        String time = String.format(Locale.ENGLISH, "%02d:%02d", mTpTime.getCurrentHour(), mTpTime.getCurrentMinute());
        showProgress(R.string.global_tip_saving);
        ResultCallBack callBack = new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_save_success);
                EventBus.getDefault().post(new EventWisdomTiming(3));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        };
        if (wtId == 0) {
            SYSdk.getWisdomInstance().addWisdomTiming(wid, repeat, time, callBack);
        } else {
            SYSdk.getWisdomInstance().updateWisdomTiming(wtId, repeat, time, callBack);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdomTiming event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
    }
}
