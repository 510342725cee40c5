/*
 * Opens one page per device kind from its card on the home tab and checks that a tap or slide
 * there changes the matching attribute on a LanDevice connected to the IotCloud's MQTT broker.
 * BeforeClass registers every device once, in the signed-in account's current home, so all tests
 * share the devices list and the cloud, and each test finds its device by card name through
 * device(). The helpers space every action with wait(), which runs the main loop for a wall-clock
 * period, to stay clear of the app's tap and command debounces. reported() also waits for the SDK
 * cache to hold the new value before a page is checked.
 */
package com.dradafen.iot.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.camera.CameraAlarmSettingsActivity;
import com.dradafen.iot.view.device.camera.CameraSeniorSettingsActivity;
import com.dradafen.iot.view.device.camera.CameraSettingsActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.curtain.WifiCurtainActivity;
import com.dradafen.iot.view.device.fanlmp.FanimpActivity;
import com.dradafen.iot.view.device.fanlmp2.FanLmp2Activity;
import com.dradafen.iot.view.device.flushmount.CWFlushMountActivity;
import com.dradafen.iot.view.device.lamp.LampActivity;
import com.dradafen.iot.view.device.lightstrip.LightStripActivity;
import com.dradafen.iot.view.device.lightstrip.LightStripColorActivity;
import com.dradafen.iot.view.device.aromalight.AromaLightActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.settings.panel.PanelLightSelectActivity;
import com.dradafen.iot.view.device.switch3.Switch3WifiActivity;
import com.dradafen.iot.view.device.router.RouterConnectedDeviceDetailsActivity;
import com.dradafen.iot.view.device.router.RouterDeviceTimeLimitListActivity;
import com.dradafen.iot.view.device.router.RouterDeviceTimeLimitSetActivity;
import com.dradafen.iot.view.device.router.RouterWifiSettingsActivity;
import com.dradafen.iot.view.device.router.SmartRouterActivity;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.google.gson.JsonObject;
import com.dradafen.sdk.SYSdk;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.ui.realplay.EZRealPlayActivity;
import stub.iotcloud.IotCloud;
import stub.iotcloud.LanDevice;

/** A page per kind of device opens from its card on the home tab, and its command reaches the device. */
@RunWith(RobolectricTestRunner.class)
public class DevicePagesTest {
    /**
     * Holds every LanDevice made by live(), in creation order; its size numbers the next MAC, and
     * stopServers closes each entry.
     */
    static final List<LanDevice> devices = new ArrayList<>();
    /**
     * Each row gives a product id, a card name, a page class and the id of the on/off view;
     * eachKindOfPageCommandsItsDevice walks the rows in order. Product ids repeat elsewhere in
     * startServers, so devices are always told apart by name.
     */
    static final Object[][] ON_OFF_PAGES = {
            {"0001" + "0101000101", "Socket", SocketActivity.class, R.id.iv_onoff},
            {"0001" + "0103000102", "Switch", SwitchWifiActivity.class, R.id.imp_onoff},
            {"0001" + "0104000401", "Ceiling", CWFlushMountActivity.class, R.id.imp_onoff},
            {"0001" + "0109000101", "Fan", FanimpActivity.class, R.id.imp_onoff},
            {"0001" + "0109000401", "Fan two", FanLmp2Activity.class, R.id.imp_onoff},
            {"0001" + "0104000501", "Lamp", LampActivity.class, R.id.imp_onoff},
            {"0001" + "0404001101", "Down light", BleCWRGBLightActivity2.class, R.id.imp_onoff},
    };

    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
        // Registers the seven on/off devices first and then nine more, sixteen LanDevices in all;
        // the door camera goes only into the cloud, and the test sets its behaviour through
        // EZOpenSDK.
        for (Object[] kind : ON_OFF_PAGES) {
            live((String) kind[0], (String) kind[1]);
        }
        live("0001" + "0104000E01", "Bulb");
        live("0001" + "0104000A01", "Strip");
        live("0001" + "0105000101", "Curtain");
        live("0001" + "040F000101", "Router");
        live("0001" + "0103000102", "Stair switch");
        live("0001" + "0104000A01", "Porch strip");
        live("0001" + "0109000201", "Aroma");
        live("0001" + "0109000501", "Hall panel");
        live("0001" + "0109000501", "Den panel");
        IotCloud.Account account = FromStart.iotCloud.accounts.get(FromStart.PHONE);
        FromStart.iotCloud.addDevice(account.userId, account.currentHome, "0001" + "0107000101", "Door camera", "C12345678");
    }

    static LanDevice live(String pid, String name) throws Exception {
        IotCloud cloud = FromStart.iotCloud;
        IotCloud.Account account = cloud.accounts.get(FromStart.PHONE);
        // MACs follow list position: the first device gets AABBCC000000 and the eleventh
        // AABBCC00000A, so no two are alike.
        String mac = String.format("AABBCC%06X", devices.size());
        int did = cloud.addDevice(account.userId, account.currentHome, pid, name, mac);
        // The LanDevice takes the id the cloud assigned and connects to the cloud's MQTT URL.
        LanDevice device = new LanDevice(did, pid, mac, "1.0.0").connectMqtt(cloud.mqttUrl());
        devices.add(device);
        return device;
    }

    @AfterClass
    public static void stopServers() {
        for (LanDevice device : devices) {
            device.close();
        }
        FromStart.stopServers();
    }

    /** Taps the card with the name on the home tab (scrolled to it); gives the page it opens. */
    static <T extends Activity> T open(MainActivity main, String name, Class<T> page) {
        // a card tapped within 500 ms of the last is dropped
        wait(600);
        View home = FromStart.fragment(main, HomeFragment.class).getView();
        // the room's list is made again as the home loads: the one shown now
        View card = FromStart.until(() -> {
            // Each poll lays the home view out again, takes the first shown RecyclerView under the
            // device pager and scrolls to each position in turn, because a holder exists only for
            // a position that has been laid out. It gives null when there is no list yet or no
            // card matches, so until polls again.
            FromStart.layout(home);
            RecyclerView cards = find(home.findViewById(R.id.vp_device), RecyclerView.class);
            for (int i = 0; cards != null && i < cards.getAdapter().getItemCount(); i++) {
                cards.scrollToPosition(i);
                FromStart.layout(home);
                RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(i);
                if (holder != null && hasText(holder.itemView, name)) {
                    return holder.itemView;
                }
            }
            return null;
        });
        card.performClick();
        // With a null page class the card is only tapped and null comes back; the camera's first
        // tap uses this.
        return page == null ? null : FromStart.next(main, page);
    }

    /**
     * Searches depth-first, checking a view before its children, and gives the first view of the
     * type that is shown.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True when the view or any descendant is a TextView whose whole text equals the string;
     * contentEquals compares full content, so a partial text does not match.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the view as a user does, a moment after the page has shown (the SDK drops a command to a device within 300 ms of the last). */
    static void tap(View view) {
        // The 400 ms wait clears the 300 ms command window and the layout gives the view a size;
        // the assert fails when the view has no click listener to run.
        wait(400);
        FromStart.layout(view);
        assertTrue(view.performClick());
    }

    /** The main loop runs on for the time. */
    static void wait(int ms) {
        // Gives null until the wall clock passes the deadline, so FromStart.until keeps the main
        // loop running in the meantime.
        long at = System.currentTimeMillis() + ms;
        FromStart.until(() -> System.currentTimeMillis() > at ? true : null);
    }

    /**
     * Pairs a LanDevice with the cloud record that has both its device id and the given
     * deviceName. Names are unique here even where product ids repeat, and an unknown name throws
     * an AssertionError carrying the name.
     */
    static LanDevice device(String name) {
        IotCloud cloud = FromStart.iotCloud;
        for (LanDevice device : devices) {
            for (JsonObject d : cloud.devices) {
                if (d.get("deviceId").getAsInt() == device.deviceId && name.equals(d.get("deviceName").getAsString())) {
                    return device;
                }
            }
        }
        throw new AssertionError(name);
    }

    static void until(LanDevice device, String attr, String value) {
        // Polls the device's own attrs map, not the app; a missing attribute reads as null and the
        // wait goes on.
        FromStart.until(() -> value.equals(device.attrs.get(attr)) ? true : null);
    }

    /** The device has the value and the app its report of it; the page has shown it. */
    static void reported(LanDevice device, String attr, String value) {
        // Waits on the device side first, then on the SDK's cached attributes for that device id;
        // the last 300 ms is the only wait given to the page itself.
        until(device, attr, value);
        FromStart.until(() -> value.equals(SYSdk.getCacheInstance().getDeviceForId(device.deviceId).getDeviceAttrs().get(attr)) ? true : null);
        wait(300);
    }

    /** The user lets go of the slider at the value. */
    static void slide(SeekBar bar, int value) {
        wait(400);
        // setProgress alone does not end a drag, so the listener's onStopTrackingTouch is called
        // by hand, as a lifted finger would trigger.
        bar.setProgress(value);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void eachKindOfPageCommandsItsDevice() {
        MainActivity main = FromStart.signIn();
        // For each row: open the card's page, require the on/off view to have a laid-out height,
        // tap it, and wait for the device's status to become "1".
        for (Object[] kind : ON_OFF_PAGES) {
            Activity page = open(main, (String) kind[1], (Class<? extends Activity>) kind[2]);
            // the button shows, with its word
            FromStart.withText(page.getWindow().getDecorView(), page.getString(R.string.device_btn_onoff));
            assertTrue(page.findViewById((Integer) kind[3]).getHeight() > 0);
            tap(page.findViewById((Integer) kind[3]));
            until(device((String) kind[1]), "status", "1");
            page.finish();
        }

        // the ceiling light's brightness and colour temperature hold through its report
        LanDevice ceiling = device("Ceiling");
        CWFlushMountActivity ceilingPage = open(main, "Ceiling", CWFlushMountActivity.class);
        // Brightness 40 reaches the device as lightness "40". The colour temperature at 50 is
        // checked only as the reported temp "10400", after which both sliders must still read 40
        // and 50.
        slide(ceilingPage.mSbBrightness, 40);
        until(ceiling, "lightness", "40");
        slide(ceilingPage.mSbCct, 50);
        reported(ceiling, "temp", "10400");
        assertEquals("40", ceiling.attrs.get("lightness"));
        assertEquals(40, ceilingPage.mSbBrightness.getProgress());
        assertEquals(50, ceilingPage.mSbCct.getProgress());
        ceilingPage.finish();

        // the colour bulb: on, then its colour mode, with a colour though none was set before
        LanDevice bulb = device("Bulb");
        BleCWRGBLightActivity bulbPage = open(main, "Bulb", BleCWRGBLightActivity.class);
        tap(bulbPage.findViewById(R.id.imp_onoff));
        until(bulb, "status", "1");
        tap(bulbPage.findViewById(R.id.imp_color));
        // Waits for any hsl value at all, then rules out the text "null".
        FromStart.until(() -> bulb.attrs.get("hsl"));
        assertNotEquals("null", bulb.attrs.get("hsl"));
        // the page stays on the colour view through the bulb's report, and goes back to white with it
        reported(bulb, "mode", "2");
        assertEquals(View.VISIBLE, bulbPage.findViewById(R.id.ll_rgb_mode).getVisibility());
        tap(bulbPage.findViewById(R.id.imp_sewen));
        reported(bulb, "mode", "1");
        assertEquals(View.VISIBLE, bulbPage.findViewById(R.id.ll_cw_mode).getVisibility());
        bulbPage.finish();

        // the strip's colour page: a swatch (under the wheel) colours the strip
        LanDevice strip = device("Strip");
        LightStripActivity stripPage = open(main, "Strip", LightStripActivity.class);
        tap(stripPage.findViewById(R.id.imp_onoff));
        until(strip, "status", "1");
        tap(stripPage.findViewById(R.id.imp_color));
        LightStripColorActivity colours = FromStart.next(stripPage, LightStripColorActivity.class);
        // it follows the strip's reports
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(colours));
        RecyclerView swatches = colours.findViewById(R.id.rv_color);
        // Takes the first swatch only once the list has laid out a child with a height, since tap
        // needs a laid-out view.
        View first = FromStart.until(() -> {
            FromStart.layout(swatches);
            return swatches.getChildCount() > 0 && swatches.getChildAt(0).getHeight() > 0 ? swatches.getChildAt(0) : null;
        });
        tap(first);
        // Any hue on the strip shows that the swatch's command arrived.
        FromStart.until(() -> strip.attrs.get("hue"));
        colours.finish();
        stripPage.finish();

        LanDevice curtain = device("Curtain");
        WifiCurtainActivity curtainPage = open(main, "Curtain", WifiCurtainActivity.class);
        tap(curtainPage.findViewById(R.id.imp_open));
        until(curtain, "ctrl_status", "1");
        curtainPage.finish();

        // the router's Wi-Fi: one name for both bands, saved on the router, and the page closes
        LanDevice router = device("Router");
        SmartRouterActivity routerPage = open(main, "Router", SmartRouterActivity.class);
        tap(routerPage.findViewById(R.id.rl_wifi));
        RouterWifiSettingsActivity wifi = FromStart.next(routerPage, RouterWifiSettingsActivity.class);
        tap(wifi.findViewById(R.id.iv_toggle_button));
        ((EditText) wifi.findViewById(R.id.et_only_wifi_name)).setText("Home \"net\"");
        ((EditText) wifi.findViewById(R.id.et_only_wifi_password)).setText("12345678");
        tap(wifi.findViewById(R.id.tb_menu));
        FromStart.until(() -> wifi.isFinishing() ? true : null);
        // The name, quotes included, must reach the router unchanged and come back in its report
        // before the page is opened again.
        reported(router, "wifi_24_ssid", "Home \"net\"");
        // it opens again with the new name
        tap(routerPage.findViewById(R.id.rl_wifi));
        RouterWifiSettingsActivity again = FromStart.next(routerPage, RouterWifiSettingsActivity.class);
        assertEquals("Home \"net\"", ((EditText) again.findViewById(R.id.et_only_wifi_name)).getText().toString());
        again.finish();
        routerPage.finish();

        // the camera's settings from its live view: its name, and a new one
        EZOpenSDK.getInstance().putDevice("C12345678", "ABCDEF", 1);
        EZOpenSDK.getInstance().getCamera("C12345678").online = true;
        EZOpenSDK.getInstance().getCamera("C12345678").added = true;
        // the first tap signs in to the camera cloud, which then lists the camera
        open(main, "Door camera", null);
        // Waits until the camera manager holds the info for C12345678, which follows the sign-in
        // from the first tap.
        FromStart.until(() -> DeviceCameraManager.getInstance().getCameraDeviceInfo("C12345678"));
        EZRealPlayActivity live = open(main, "Door camera", EZRealPlayActivity.class);
        tap(FromStart.withText(live.getWindow().getDecorView(), "Settings"));
        CameraSettingsActivity camera = FromStart.next(live, CameraSettingsActivity.class);
        FromStart.withText(camera.getWindow().getDecorView(), "Door camera");
        tap(camera.findViewById(R.id.ssi_update_name));
        // Polls until a support AlertDialog is showing; the first EditText inside it gets the new
        // name and the positive button confirms it.
        android.support.v7.app.AlertDialog edit = FromStart.until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        find(edit.getWindow().getDecorView(), EditText.class).setText("Gate camera");
        edit.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The rename has to reach the cloud's record as deviceName "Gate camera".
        FromStart.until(() -> {
            for (JsonObject d : FromStart.iotCloud.devices) {
                if ("Gate camera".equals(d.get("deviceName").getAsString())) {
                    return true;
                }
            }
            return null;
        });

        // its alarm sound and its light, set on the camera and shown as the camera cloud answers
        tap(camera.findViewById(R.id.ssi_device_alarm));
        CameraAlarmSettingsActivity alarm = FromStart.next(camera, CameraAlarmSettingsActivity.class);
        DeviceSettingItem sound = alarm.findViewById(R.id.ssi_device_alarm_sound);
        // The sound row first has to show camera_0055; after camera_0056 is chosen, the row must
        // show that instead and the camera's alarmSoundMode must be 2.
        FromStart.until(() -> alarm.getString(R.string.camera_0055).equals(sound.getContent()) ? true : null);
        tap(sound);
        View loud = FromStart.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), alarm.getString(R.string.camera_0056));
        tap(loud);
        FromStart.until(() -> alarm.getString(R.string.camera_0056).equals(sound.getContent()) ? true : null);
        assertEquals(2, EZOpenSDK.getInstance().getCamera("C12345678").alarmSoundMode);
        // the list opens again on the sound now set
        tap(sound);
        View chosen = FromStart.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), alarm.getString(R.string.camera_0056));
        assertTrue(((android.widget.Checkable) chosen).isChecked());
        alarm.finish();
        // the alarm switched on, then off, is the camera's (its light left off) and shows so when its page opens again
        for (int on : new int[] {1, 0}) {
            tap(camera.findViewById(R.id.ssi_device_alarm));
            CameraAlarmSettingsActivity page = FromStart.next(camera, CameraAlarmSettingsActivity.class);
            // The toggle is the first shown ImageView in the alarm row. Each round first waits for
            // the toggle to show the opposite of its target, so the tap is known to flip it: for
            // on = 1 it must be unselected before the tap and selected after.
            ImageView toggle = FromStart.until(() -> find(page.findViewById(R.id.ssi_device_alarm), ImageView.class));
            FromStart.until(() -> toggle.isSelected() != (on == 1) ? true : null);
            tap(toggle);
            FromStart.until(() -> toggle.isSelected() == (on == 1) ? true : null);
            assertEquals(on, EZOpenSDK.getInstance().getCamera("C12345678").defence);
            assertEquals(0, EZOpenSDK.getInstance().getCamera("C12345678").light);
            page.finish();
        }
        tap(camera.findViewById(R.id.ssi_device_senior));
        CameraSeniorSettingsActivity senior = FromStart.next(camera, CameraSeniorSettingsActivity.class);
        // The light toggle follows the same pattern: after the tap it is selected and the camera's
        // light is 1, where the alarm rounds above left it at 0.
        ImageView light = FromStart.until(() -> find(senior.findViewById(R.id.ssi_light_status), ImageView.class));
        tap(light);
        FromStart.until(() -> light.isSelected() ? true : null);
        assertEquals(1, EZOpenSDK.getInstance().getCamera("C12345678").light);
        senior.finish();
        camera.finish();
        live.finish();
    }

    @Test
    public void theWifiSwitchTellsItIsOn() {
        LanDevice stair = device("Stair switch");
        SwitchWifiActivity page = open(FromStart.signIn(), "Stair switch", SwitchWifiActivity.class);
        TextView state = page.findViewById(R.id.tv_state);
        tap(page.findViewById(R.id.imp_onoff));
        until(stair, "status", "1");
        // Once the switch reports on, the state text must equal color_light_page_open.
        FromStart.until(() -> page.getString(R.string.color_light_page_open).contentEquals(state.getText()) ? true : null);
        // its ring turns while it is on, stops when it is switched off and turns again when it is back on
        View circle = page.findViewById(R.id.iv_circle);
        FromStart.until(() -> circle.getAnimation() != null ? true : null);
        tap(page.findViewById(R.id.imp_onoff));
        until(stair, "status", "0");
        FromStart.until(() -> circle.getAnimation() == null ? true : null);
        tap(page.findViewById(R.id.imp_onoff));
        until(stair, "status", "1");
        FromStart.until(() -> circle.getAnimation() != null ? true : null);
        page.finish();
    }

    @Test
    public void theStripsColourPageFollowsTheStrip() {
        LanDevice strip = device("Porch strip");
        LightStripActivity stripPage = open(FromStart.signIn(), "Porch strip", LightStripActivity.class);
        tap(stripPage.findViewById(R.id.imp_color));
        LightStripColorActivity colours = FromStart.next(stripPage, LightStripColorActivity.class);
        android.widget.SeekBar bar = colours.findViewById(R.id.sb_color);
        // dimmed to half at the strip itself, which tells the app
        synchronized (strip) {
            strip.attrs.put("hue", "240.00");
            strip.attrs.put("saturation", "1.00");
            strip.attrs.put("brightness", "0.50");
        }
        // inform is addressed with "u/" plus the signed-in user's id; the colour page's slider
        // must then move to 20.
        strip.inform("u/" + FromStart.iotCloud.accounts.get(FromStart.PHONE).userId);
        FromStart.until(() -> bar.getProgress() == 20 ? true : null);
        colours.finish();
        stripPage.finish();
    }

    @Test
    public void theAromaLightsMistAndGearReachIt() {
        LanDevice aroma = device("Aroma");
        AromaLightActivity page = open(FromStart.signIn(), "Aroma", AromaLightActivity.class);
        tap(page.findViewById(R.id.imp_onoff));
        until(aroma, "status", "1");
        // The iv_wuhua_onoff tap has to set status1 to "1" on the device.
        tap(page.findViewById(R.id.iv_wuhua_onoff));
        until(aroma, "status1", "1");
        View gear = page.findViewById(R.id.tv_gear_2);
        // Gear 2 is tapped only once it is enabled, and it must turn selected after the device
        // holds gear "2"; the iv_wuhua_onoff image must then be built from aroma_switch_on.
        FromStart.until(() -> gear.isEnabled() ? true : null);
        tap(gear);
        until(aroma, "gear", "2");
        FromStart.until(() -> gear.isSelected() ? true : null);
        android.widget.ImageView mist = page.findViewById(R.id.iv_wuhua_onoff);
        assertEquals(R.mipmap.aroma_switch_on, org.robolectric.Shadows.shadowOf(mist.getDrawable()).getCreatedFromResId());
        page.finish();
    }

    @Test
    public void thePanelsCardOpensItsPageAndItsPanelSettings() {
        LanDevice panel = device("Hall panel");
        Switch3WifiActivity page = open(FromStart.signIn(), "Hall panel", Switch3WifiActivity.class);
        tap(page.findViewById(R.id.btn_onoff_1));
        until(panel, "status1", "1");
        tap(page.findViewById(R.id.tb_setting));
        SettingActivity settings = FromStart.next(page, SettingActivity.class);
        // The motor row has to be shown for this panel, and its tap sets motor_shake_mode to "1";
        // the lightness row must open PanelLightSelectActivity, which is closed at once.
        View motor = settings.findViewById(R.id.ssi_8key_motor);
        assertTrue(motor.isShown());
        tap(motor);
        until(panel, "motor_shake_mode", "1");
        tap(settings.findViewById(R.id.ssi_8key_lightness));
        FromStart.next(settings, PanelLightSelectActivity.class).finish();
        settings.finish();
        page.finish();
    }

    @Test
    public void allOnAndAllOffSwitchEachKeyOfThePanels() {
        MainActivity main = FromStart.signIn();
        int[] keys = {R.id.btn_onoff_1, R.id.btn_onoff_2, R.id.btn_onoff_3};
        // Indexed as pictures[on][k]: row 0 holds the off pictures and row 1 the on pictures, in
        // key order left, middle, right, so pictures[1][2] is right_on.
        int[][] pictures = {{R.drawable.select_switch_3_left_off, R.drawable.select_switch_3_middle_off, R.drawable.select_switch_3_right_off},
                {R.drawable.select_switch_3_left_on, R.drawable.select_switch_3_middle_on, R.drawable.select_switch_3_right_on}};
        for (String name : new String[] {"Hall panel", "Den panel"}) {
            LanDevice panel = device(name);
            Switch3WifiActivity page = open(main, name, Switch3WifiActivity.class);
            // on runs 1 then 0, all-on before all-off; reported waits on status3, the last key,
            // before all three keys and their pictures are checked.
            for (int on = 1; on >= 0; on--) {
                tap(page.findViewById(on == 1 ? R.id.imp_open_all : R.id.imp_close_all));
                reported(panel, "status3", String.valueOf(on));
                for (int k = 0; k < 3; k++) {
                    assertEquals(String.valueOf(on), panel.attrs.get("status" + (k + 1)));
                    assertEquals(pictures[on][k], shadowOf(((ImageView) page.findViewById(keys[k])).getDrawable()).getCreatedFromResId());
                }
            }
            page.finish();
        }
    }

    @Test
    public void aTimeLimitAddedToARoutersClientStaysThroughTheRoutersReport() {
        LanDevice router = device("Router");
        // The client list is set on the device under its lock, sent by inform, and reported waits
        // until the app's cache holds the same JSON string, read at the moment of the call.
        synchronized (router) {
            router.attrs.put("clients", "[{\"mac\":\"A1B2C3D4E5F6\",\"name\":\"Tablet\"}]");
        }
        SmartRouterActivity routerPage = open(FromStart.signIn(), "Router", SmartRouterActivity.class);
        router.inform("u/" + FromStart.iotCloud.accounts.get(FromStart.PHONE).userId);
        reported(router, "clients", router.attrs.get("clients"));
        tap(routerPage.findViewById(R.id.rl_connected_device));
        // The connected-device list is the ListView of the latest support AlertDialog;
        // performItemClick at the Tablet row's position stands for the user's choice.
        ListView clients = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        View tablet = FromStart.withText(clients, "Tablet");
        clients.performItemClick(tablet, clients.getPositionForView(tablet), 0);
        RouterConnectedDeviceDetailsActivity details = FromStart.next(routerPage, RouterConnectedDeviceDetailsActivity.class);
        tap(details.findViewById(R.id.ssi_children_connect));
        RouterDeviceTimeLimitListActivity limits = FromStart.next(details, RouterDeviceTimeLimitListActivity.class);
        tap(limits.findViewById(R.id.tb_share));
        RouterDeviceTimeLimitSetActivity set = FromStart.next(limits, RouterDeviceTimeLimitSetActivity.class);
        // The time-limit editor is saved unchanged, so the limit asserted below, 22:00 to 07:00 on
        // all seven days, is the one the editor starts with.
        tap(set.findViewById(R.id.tb_menu));
        FromStart.until(() -> set.isFinishing() ? true : null);
        // the router keeps the limit in its list of clients, and the list shows it after the router's report
        assertTrue(router.attrs.get("clients"), router.attrs.get("clients").contains("\"time_limits\":[{\"start\":\"22:00\",\"end\":\"07:00\",\"repeat\":\"1111111\"}]"));
        // router.attrs is read again after the save, so this waits for the app's cache to catch up
        // with the new client list.
        reported(router, "clients", router.attrs.get("clients"));
        FromStart.withText(limits.getWindow().getDecorView(), "22:00 - 07:00");
        limits.finish();
        details.finish();
        routerPage.finish();
    }
}
