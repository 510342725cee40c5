/*
 * Robolectric tests that act on the app's device pages the way a user would: they sign in, open a
 * device from the home tab, then use its settings, timer, countdown or firmware pages. Each test
 * then checks both the screen and the state held by the stub cloud (FromStart.iotCloud) or the
 * stub LAN devices. The shared devices are created once for the class in startServers and closed
 * in stopServers, so every test reuses them. A test that deletes devices creates its own. Because
 * replies arrive asynchronously, most checks poll with FromStart.until, which waits until its
 * supplier yields a non-null value and returns it.
 */
package com.dradafen.iot.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.curtain.WifiCurtainActivity;
import com.dradafen.iot.view.device.fanlmp.FanimpActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.nvcclock.ClockSetActivity;
import com.dradafen.iot.view.device.settings.FanSettingActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stub.iotcloud.LanDevice;

/** A switch's settings, timers, countdown and firmware, and a curtain's and a fan light's firmware, from their pages on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * Product id shared by every switch here, including the two extra switches the delete test
     * creates; its firmware entry is set in startServers.
     */
    static final String PID = "0001" + "0103000102";
    /**
     * The "Hall switch" that the timer, countdown and firmware tests open by name.
     */
    static LanDevice device;
    /**
     * Only the rename test uses this switch, so the "Hall switch" name that other tests look up
     * stays unchanged.
     */
    static LanDevice renamed;
    static LanDevice curtain;
    static LanDevice fanLight;

    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
        // A firmware version of 1.1.0 is stored for the switch product, which the firmware test
        // later expects as the new Wi-Fi version.
        FromStart.iotCloud.firmware.put(PID, "1.1.0");
        device = DevicePagesTest.live(PID, "Hall switch");
        renamed = DevicePagesTest.live(PID, "Desk switch");
        curtain = DevicePagesTest.live("0001" + "0105000101", "Curtain");
        fanLight = DevicePagesTest.live("0001" + "0109000101", "Fan light");
        FromStart.iotCloud.firmware.put("0001" + "0105000101", "1.1.0");
        FromStart.iotCloud.firmware.put("0001" + "0109000101", "1.1.0");
        // MCU firmware 1.0.1 is stored separately from the Wi-Fi entries above; the curtain and
        // fan light test expects it as "New MCU firmware: 1.0.1".
        FromStart.iotCloud.mcuFirmware.put("0001" + "0109000101", "1.0.1");
    }

    @AfterClass
    public static void stopServers() {
        // Every shared device is closed before the servers stop.
        device.close();
        renamed.close();
        curtain.close();
        fanLight.close();
        // Empties DevicePagesTest's static device collection, so devices from this class are not
        // carried into later test classes.
        DevicePagesTest.devices.clear();
        FromStart.stopServers();
    }

    /**
     * Returns the cloud's JSON record whose deviceId matches the LAN device by scanning the whole
     * list; it throws AssertionError when no record matches, for example once the device has been
     * deleted.
     */
    static JsonObject inCloud(LanDevice device) {
        for (JsonObject d : FromStart.iotCloud.devices) {
            if (d.get("deviceId").getAsInt() == device.deviceId) {
                return d;
            }
        }
        throw new AssertionError();
    }

    /** The device page's settings (of the type), from its title bar. */
    public static <T extends Activity> T settingsOf(Activity page, Class<T> type) {
        DevicePagesTest.tap(page.findViewById(R.id.tb_setting));
        // FromStart.next yields the activity of the given type that the tap started from the page.
        return FromStart.next(page, type);
    }

    static <T extends Dialog> T dialog(Class<T> type) {
        // Also requiring isShowing keeps an earlier, already dismissed dialog of the same type
        // from being returned.
        return FromStart.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()
                ? type.cast(ShadowDialog.getLatestDialog()) : null);
    }

    /** A finger's tap on the middle of the view, as the screen hands it to the window. */
    static void touch(View view) {
        DevicePagesTest.wait(400);
        // Lays the view out first so its size and window location are real; with a zero size the
        // touch would land on the view's corner instead.
        FromStart.layout(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a view at window position (100, 200) that is 80 by 40 is touched at (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sending DOWN then UP to the root view goes through the window's normal hit testing
        // rather than calling the view's click listener directly; UP comes 50 ms after DOWN.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the touch posted to the main looper, such as the click handler that opens
        // a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDeviceIsRenamed() {
        SwitchWifiActivity page = DevicePagesTest.open(FromStart.signIn(), "Desk switch", SwitchWifiActivity.class);
        SettingActivity settings = settingsOf(page, SettingActivity.class);
        DevicePagesTest.tap(settings.findViewById(R.id.ssi_update_name));
        AlertDialog edit = dialog(AlertDialog.class);
        // The name field is found inside the dialog's decor view because AlertDialog builds its
        // own content there.
        EditText name = DevicePagesTest.find(edit.getWindow().getDecorView(), EditText.class);
        name.setText("Porch switch");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success is first checked in the cloud: the renamed device's record must carry the new
        // deviceName.
        FromStart.until(() -> "Porch switch".equals(inCloud(renamed).get("deviceName").getAsString()) ? true : null);
        // the page's title follows
        FromStart.until(() -> "Porch switch".contentEquals(((TextView) page.findViewById(R.id.tb_title)).getText()) ? true : null);
        // The settings page is finished before the device page it was started from.
        settings.finish();
        page.finish();
    }

    @Test
    public void theFanLightBecomesAnEverydayDevice() {
        FanimpActivity page = DevicePagesTest.open(FromStart.signIn(), "Fan light", FanimpActivity.class);
        FanSettingActivity settings = settingsOf(page, FanSettingActivity.class);
        // The toggle is the ImageView inside the "common device" settings row.
        ImageView toggle = DevicePagesTest.find(settings.findViewById(R.id.ssi_common_device), ImageView.class);
        DevicePagesTest.tap(toggle);
        // The has check keeps get from returning null before the cloud record gains a "daily"
        // field; both the cloud value 1 and the toggle's selected state must hold at once.
        FromStart.until(() -> inCloud(fanLight).has("daily") && inCloud(fanLight).get("daily").getAsInt() == 1 && toggle.isSelected() ? true : null);
        settings.finish();
        page.finish();
    }

    @Test
    public void twoDevicesAreDeletedFromTheirSettingsAndLeaveTheHomeTab() throws Exception {
        // Two extra switches are made so that deleting them leaves the shared devices in place for
        // the other tests.
        LanDevice[] gone = {DevicePagesTest.live(PID, "Attic switch"), DevicePagesTest.live(PID, "Shed switch")};
        MainActivity main = FromStart.signIn();
        for (String name : new String[]{"Attic switch", "Shed switch"}) {
            SwitchWifiActivity page = DevicePagesTest.open(main, name, SwitchWifiActivity.class);
            SettingActivity settings = settingsOf(page, SettingActivity.class);
            DevicePagesTest.tap(settings.findViewById(R.id.tv_device_delete));
            // Deleting asks for confirmation in an AlertMsgDialog.
            dialog(AlertMsgDialog.class).findViewById(R.id.alert_ok).performClick();
            // The settings page finishing is taken as the sign that the deletion went through.
            FromStart.until(() -> settings.isFinishing() ? true : null);
            page.finish();
        }
        View tab = FromStart.fragment(main, HomeFragment.class).getView();
        // The tab is laid out again on each poll so that rows removed by a refresh stop counting;
        // the wait ends only when neither name is shown.
        FromStart.until(() -> {
            FromStart.layout(tab);
            return DevicePagesTest.hasText(tab, "Attic switch") || DevicePagesTest.hasText(tab, "Shed switch") ? null : true;
        });
        // Opening the remaining "Hall switch" shows the home tab still lists devices that were not
        // deleted.
        DevicePagesTest.open(main, "Hall switch", SwitchWifiActivity.class).finish();
        for (LanDevice d : gone) {
            d.close();
            // iotCloud's lock is held while its device list is streamed, so the read does not
            // overlap changes made under that same lock.
            synchronized (FromStart.iotCloud) {
                assertTrue(FromStart.iotCloud.devices.stream().noneMatch(c -> c.get("deviceId").getAsInt() == d.deviceId));
            }
        }
    }

    @Test
    public void twoTimersAreAddedAndOneSwitchedOff() {
        SwitchWifiActivity page = DevicePagesTest.open(FromStart.signIn(), "Hall switch", SwitchWifiActivity.class);
        DevicePagesTest.tap(page.findViewById(R.id.imp_clock));
        ClockActivity clock = FromStart.next(page, ClockActivity.class);
        // Two timers are made, at 07:30 and at 22:30.
        for (int hour : new int[]{7, 22}) {
            DevicePagesTest.tap(clock.findViewById(R.id.tb_share));
            ClockSetActivity set = FromStart.next(clock, ClockSetActivity.class);
            TimePicker time = set.findViewById(R.id.tp_time);
            time.setHour(hour);
            time.setMinute(30);
            ((CheckBox) ((ViewGroup) set.findViewById(R.id.ll_days)).getChildAt(1)).setChecked(true);
            DevicePagesTest.tap(set.findViewById(R.id.tb_menu));
            // Saving from the menu closes the timer page once it is done.
            FromStart.until(() -> set.isFinishing() ? true : null);
        }
        RecyclerView list = clock.findViewById(R.id.rv_time);
        FromStart.until(() -> {
            FromStart.layout(list);
            // The list must show exactly two rows, one per timer added.
            return list.getChildCount() == 2 ? true : null;
        });
        assertEquals(2, FromStart.iotCloud.timings.size());
        // a row tells its time and days in words, not the stored repeat code
        FromStart.withText(list, "07:30 Tue");
        // The second row's switch is turned off; it must start on.
        CompoundButton onOff = list.getChildAt(1).findViewById(R.id.time_onOff);
        assertTrue(onOff.isChecked());
        DevicePagesTest.tap(onOff);
        FromStart.until(() -> {
            int off = 0;
            for (JsonObject t : FromStart.iotCloud.timings) {
                // Counts timings whose dtStatus is not 1, i.e. those that are off; exactly one of
                // the two must be.
                off += t.get("dtStatus").getAsInt() != 1 ? 1 : 0;
            }
            return off == 1 ? true : null;
        });
        // The row's switch must also show off after the cloud change.
        FromStart.until(() -> !onOff.isChecked() ? true : null);
        clock.finish();
        page.finish();
    }

    @Test
    public void aCountdownIsSetAndStopped() {
        SwitchWifiActivity page = DevicePagesTest.open(FromStart.signIn(), "Hall switch", SwitchWifiActivity.class);
        DevicePagesTest.tap(page.findViewById(R.id.imp_timer));
        TimerActivity timer = FromStart.next(page, TimerActivity.class);
        ((NumberPicker) timer.findViewById(R.id.np_minute)).setValue(45);
        // the switch is off: the countdown switches it on
        DevicePagesTest.tap(timer.findViewById(R.id.tb_menu));
        TextView shown = timer.findViewById(R.id.tv_countdown);
        // The LAN device itself must receive the countdown, not only the cloud.
        FromStart.until(() -> device.countdown != null ? true : null);
        String on = timer.getString(R.string.color_light_page_open);
        // The countdown line must end with a space and the "open" action string, the action the
        // countdown will carry out.
        FromStart.until(() -> shown.getText().toString().endsWith(" " + on) ? true : null);
        DevicePagesTest.tap(timer.findViewById(R.id.bt_stop));
        // Stopping clears the device's countdown, and the page then shows the "none" text.
        FromStart.until(() -> device.countdown == null ? true : null);
        FromStart.until(() -> timer.getString(R.string.timer_page_none).contentEquals(shown.getText()) ? true : null);
        timer.finish();
        page.finish();
    }

    @Test
    public void aFirmwareUpdateIsFoundAndCarriedOut() {
        SwitchWifiActivity page = DevicePagesTest.open(FromStart.signIn(), "Hall switch", SwitchWifiActivity.class);
        SettingActivity settings = settingsOf(page, SettingActivity.class);
        // the settings mark the update once the cloud has told of it
        long at = System.currentTimeMillis() + 1500;
        FromStart.until(() -> System.currentTimeMillis() > at ? true : null);
        DevicePagesTest.tap(settings.findViewById(R.id.ssi_update_device));
        DeviceUpdateActivity2 update = FromStart.next(settings, DeviceUpdateActivity2.class);
        // The update page is ready once the new Wi-Fi version is visible.
        FromStart.until(() -> update.findViewById(R.id.tv_wifi_version_new).isShown() ? true : null);
        // A real touch is used rather than performClick, so the tap reaches the row through hit
        // testing.
        touch(update.findViewById(R.id.tv_wifi_version_now));
        Dialog confirm = dialog(com.dradafen.iot.ui.dialog.AlertMsgCenterDialog.class);
        confirm.findViewById(R.id.alert_ok).performClick();
        // The cloud's versionInfo must become the new Wi-Fi version, and so must the version text
        // on the page.
        FromStart.until(() -> "1.1.0".equals(inCloud(device).get("versionInfo").getAsString()) ? true : null);
        TextView now = update.findViewById(R.id.tv_wifi_version_now);
        FromStart.until(() -> "1.1.0".contentEquals(now.getText()) ? true : null);
        update.finish();
        settings.finish();
        page.finish();
    }

    @Test
    public void aCurtainsAndAFanLightsFirmwareIsShownAndUpdated() {
        MainActivity main = FromStart.signIn();
        // Each row holds the device, its name on the home tab, its page class and its settings
        // page class.
        for (Object[] kind : new Object[][]{{curtain, "Curtain", WifiCurtainActivity.class, SettingActivity.class},
                {fanLight, "Fan light", FanimpActivity.class, FanSettingActivity.class}}) {
            LanDevice device = (LanDevice) kind[0];
            Activity page = DevicePagesTest.open(main, (String) kind[1], (Class<? extends Activity>) kind[2]);
            Activity settings = settingsOf(page, (Class<? extends Activity>) kind[3]);
            DevicePagesTest.tap(settings.findViewById(R.id.ssi_update_device));
            DeviceUpdateActivity2 update = FromStart.next(settings, DeviceUpdateActivity2.class);
            // each part's row names it and shows its version; a row is tapped where its version is
            FromStart.withText(update.findViewById(R.id.rl_mcu), update.getString(R.string.device_update_mcu_firmware));
            FromStart.withText(update.findViewById(R.id.rl_wifi), update.getString(R.string.device_update_wifi_firmware));
            TextView mcu = update.findViewById(R.id.tv_mcu_version_now);
            TextView wifi = update.findViewById(R.id.tv_wifi_version_now);
            // Both devices start with MCU version 1.0.0.
            assertEquals("1.0.0", mcu.getText().toString());
            FromStart.withText(update.findViewById(R.id.ll_mcu), "New MCU firmware: 1.0.1");
            touch(mcu);
            dialog(AlertMsgCenterDialog.class).findViewById(R.id.alert_ok).performClick();
            // versionInfo holds the Wi-Fi version, a comma, then the MCU version: the MCU update
            // turns "1.0.0,1.0.1" on, and the Wi-Fi update below turns it into "1.1.0,1.0.1".
            FromStart.until(() -> "1.0.0,1.0.1".equals(inCloud(device).get("versionInfo").getAsString()) ? true : null);
            FromStart.until(() -> "1.0.1".contentEquals(mcu.getText()) ? true : null);
            // The Wi-Fi update is carried out only after the MCU one has finished, so the expected
            // strings follow each other in that order.
            FromStart.withText(update.findViewById(R.id.ll_wifi), "New Wi-Fi firmware: 1.1.0");
            touch(wifi);
            dialog(AlertMsgCenterDialog.class).findViewById(R.id.alert_ok).performClick();
            FromStart.until(() -> "1.1.0,1.0.1".equals(inCloud(device).get("versionInfo").getAsString()) ? true : null);
            FromStart.until(() -> "1.1.0".contentEquals(wifi.getText()) ? true : null);
            update.finish();
            settings.finish();
            page.finish();
        }
    }
}
