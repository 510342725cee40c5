/*
 * Creates an automation through the SDK, opens its schedule list page with that id, adds one
 * schedule through the editor page and reads it back through the SDK. It then adds four more
 * through the SDK alone and checks that the list page refuses a sixth. SdkHarness.Result collects
 * an SDK callback's outcome, which value() gives back, and SdkHarness.waitFor polls a condition
 * with a 15000 ms limit.
 */
package com.dradafen.iot.view.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dradafen.iot.R;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.iot.view.auto.timing.WisdomClockSetActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.SdkHarness;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedules of an automation: the list page opens the editor for a new one, whose time and
 * days (Monday and Friday here) reach the cloud as seven binary digits, Sunday first; the list
 * shows it once saved; at five schedules the list refuses a sixth with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationScheduleTest {
    private Application app;

    @Before
    public void setUp() {
        // Each test starts from a fresh SDK init; the toast and util libraries are initialised
        // with the same application, since the pages use them.
        app = SdkHarness.init();
        com.hjq.toast.ToastUtils.init(app);
        com.blankj.utilcode.util.Utils.init(app);
    }

    /**
     * Reads the automation's schedules straight from the SDK rather than from the page; the long
     * id is narrowed to int because the SDK takes it that way.
     */
    private static List<WisdomTimeInfo> schedules(long wid) {
        SdkHarness.Result<List<WisdomTimeInfo>> list = new SdkHarness.Result<>();
        SYSdk.getWisdomInstance().getWisdomTimingList((int) wid, list);
        return list.value();
    }

    @Test
    public void addScheduleThenLimitOfFive() throws Exception {
        SdkHarness.signUpAndIn("pw1234");
        WisdomModel.WisdomBean bean = new WisdomModel.WisdomBean();
        bean.wisdomName = "Morning";
        bean.wisdomType = 1;
        SdkHarness.Result<WisdomModel> added = new SdkHarness.Result<>();
        SYSdk.getWisdomInstance().addWisdom(new WisdomModel(bean, new ArrayList<WisdomCondition>(), new ArrayList<WisdomImplement>()), added);
        // The cloud's id for the new automation; it is passed to the list page as the intentCode
        // extra and to every SDK call below.
        long wid = added.value().getWisdom().getWid();

        Intent intent = new Intent(app, WisdomClockActivity.class);
        intent.putExtra("intentCode", (int) wid);
        WisdomClockActivity list = Robolectric.buildActivity(WisdomClockActivity.class, intent).setup().get();
        View empty = list.findViewById(R.id.ll_empty);
        // With no schedules yet the empty view shows, so waiting for it also waits out the list's
        // first load.
        SdkHarness.waitFor(() -> empty.getVisibility() == View.VISIBLE, 15000);

        list.findViewById(R.id.tb_share).performClick();
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(WisdomClockSetActivity.class.getName(), editor.getComponent().getClassName());
        WisdomClockSetActivity set = Robolectric.buildActivity(WisdomClockSetActivity.class, editor).setup().get();
        TimePicker time = set.findViewById(R.id.tp_time);
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        LinearLayout days = set.findViewById(R.id.ll_days);
        ((CheckBox) days.getChildAt(0)).setChecked(true);
        ((CheckBox) days.getChildAt(4)).setChecked(true);
        set.findViewById(R.id.tb_menu).performClick();
        // The editor finishes itself once the save has gone through, and the read-back below
        // depends on that.
        SdkHarness.waitFor(set::isFinishing, 15000);

        List<WisdomTimeInfo> saved = schedules(wid);
        assertEquals(1, saved.size());
        assertEquals("0010001", saved.get(0).getTimeInfo().getDays());
        assertEquals(7, saved.get(0).getTimeInfo().getTime().getHour());
        assertEquals(30, saved.get(0).getTimeInfo().getTime().getMin());
        RecyclerView rv = list.findViewById(R.id.rv_time);
        SdkHarness.waitFor(() -> rv.getAdapter().getItemCount() == 1, 15000);
        assertEquals(View.GONE, empty.getVisibility());

        // Adds four schedules without the UI: 0x7F is binary 1111111, every day, at 20:00, 21:00,
        // 22:00 and 23:00 ("2" + i + ":00" for i from 0 to 3). Together with the first schedule
        // that makes five. Reading value() lets each add complete before the next one starts.
        for (int i = 0; i < 4; i++) {
            SdkHarness.Result<String> more = new SdkHarness.Result<>();
            SYSdk.getWisdomInstance().addWisdomTiming((int) wid, 0x7F, "2" + i + ":00", more);
            more.value();
        }
        // The list page learns of the SDK-side additions through this event, after which it must
        // hold five items.
        EventBus.getDefault().post(new EventWisdomTiming(3));
        SdkHarness.waitFor(() -> rv.getAdapter().getItemCount() == 5, 15000);
        // the button drops a second tap within a second
        Thread.sleep(1100);
        list.findViewById(R.id.tb_share).performClick();
        // The sixth tap starts no activity; the latest dialog instead has to carry the limit
        // notice, string x0142.
        assertNull(shadowOf(list).getNextStartedActivity());
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.alert_content);
        assertTrue(notice.getText().toString().equals(app.getString(R.string.x0142)));
    }
}
