/*
 * Runs the whole app from MainActivity against servers started once for the class, a stub cloud
 * shared through FromStart.iotCloud, and devices connected to its MQTT broker. One test makes a
 * group of two lights from a light's settings, switches it on from its home card and renames it.
 * Another makes a tap-to-run automation with the socket as its action, runs it, renames it and
 * reorders it in the home tab's panel. The last two open pre-made automations and check that
 * saving writes onto the opened one and keeps its effective time. Sub-pages hand results back
 * through result(), innermost first, just as Android would.
 */
package com.dradafen.iot.view.home;

import static com.dradafen.iot.view.home.HomeTabJobsTest.account;
import static com.dradafen.iot.view.home.HomeTabJobsTest.card;
import static com.dradafen.iot.view.home.HomeTabJobsTest.field;
import static com.dradafen.iot.view.home.HomeTabJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.toplight.TopLightNewActivity;
import com.dradafen.iot.view.group.GroupAddActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.SceneEffectTimeActivity;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.fragment.AutoFragment;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stub.iotcloud.IotCloud;
import stub.iotcloud.LanDevice;

/** Groups and automations (scenes) of the home from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeGroupsScenesTest {
    /**
     * Devices connected during one test. They are closed after it, so that no connection outlives
     * its test while the servers run on.
     */
    private final List<LanDevice> live = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the class, so the stub cloud's lists keep entries from earlier tests.
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    @After
    public void closeDevices() {
        for (LanDevice d : live) {
            d.close();
        }
        // the main loop runs what the last taps left (ButterKnife opens its tap filter again there)
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands the finished page's result to the page that started it, as Android does. */
    static void result(Activity child, Activity parent) {
        // The lambda yields null until the child is finishing. Only then are the child's own
        // intent, its result code and its result intent delivered to the parent.
        FromStart.until(() -> child.isFinishing() ? child : null);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Returns the first cloud automation with that exact name, or null.
     */
    static JsonObject scene(String name) {
        for (JsonObject w : FromStart.iotCloud.wisdoms) {
            if (name.equals(w.getAsJsonObject("wisdom").get("wisdomName").getAsString())) {
                return w;
            }
        }
        return null;
    }

    /**
     * Registers a light in the signed-in account's current home and connects it as a device to the
     * stub cloud's broker on the local host. It is recorded in live so it gets closed.
     */
    LanDevice light(String name, String mac) throws Exception {
        IotCloud cloud = FromStart.iotCloud;
        int did = cloud.addDevice(account().userId, account().currentHome, HomeTabJobsTest.LIGHT, name, mac);
        LanDevice light = new LanDevice(did, HomeTabJobsTest.LIGHT, mac, "1.0.0").connectMqtt("tcp://127.0.0.1:" + cloud.mqttPort);
        live.add(light);
        return light;
    }

    @Test
    public void aGroupOfTwoLightsIsMadeSetOnAndRenamed() throws Exception {
        LanDevice hall = light("Hall light", "AABBCCDDEE06");
        LanDevice porch = light("Porch light", "AABBCCDDEE07");
        MainActivity main = FromStart.signIn();
        View tab = FromStart.fragment(main, HomeFragment.class).getView();

        // made from a light's settings: both lights picked
        tap(card(tab, "Hall light"));
        TopLightNewActivity page = FromStart.next(main, TopLightNewActivity.class);
        tap(page.findViewById(R.id.tb_setting));
        SettingActivity settings = FromStart.next(page, SettingActivity.class);
        tap(settings.findViewById(R.id.ssi_add_group));
        GroupAddActivity add = FromStart.next(settings, GroupAddActivity.class);
        // Selecting all picks both lights, and the toolbar menu saves the group.
        tap(add.findViewById(R.id.select_all));
        tap(add.findViewById(R.id.tb_menu));
        FromStart.until(() -> add.isFinishing() ? add : null);
        // The newest group is the last one in the cloud's list. Its name is read from there
        // because the app chose it.
        JsonObject group = FromStart.iotCloud.groups.get(FromStart.iotCloud.groups.size() - 1);
        assertEquals(2, group.getAsJsonArray("groupDeviceList").size());
        String name = group.get("groupName").getAsString();
        // The new group's control page is started from the add page.
        TopLightNewActivity groupPage = FromStart.next(add, TopLightNewActivity.class);

        // set on from its card on the home tab: both lights go on, the card shows it
        ImageView icon = HomeTabJobsTest.cardIcon(tab, name);
        // The card starts with the closed-switch picture.
        assertEquals(R.mipmap.ic_switch_equipment_close, HomeTabJobsTest.picture(icon));
        tap(icon);
        // Both devices must report status "1" before the card itself is checked.
        FromStart.until(() -> "1".equals(hall.attrs.get("status")) && "1".equals(porch.attrs.get("status")) ? true : null);
        // The card icon is looked up again because the card may have been rebound since the first
        // lookup.
        FromStart.until(() -> HomeTabJobsTest.picture(HomeTabJobsTest.cardIcon(tab, name)) != R.mipmap.ic_switch_equipment_close ? true : null);

        // renamed in the group's settings
        tap(groupPage.findViewById(R.id.tb_setting));
        GroupSettingActivity groupSettings = FromStart.next(groupPage, GroupSettingActivity.class);
        tap(groupSettings.findViewById(R.id.ssi_update_name));
        // The rename dialog is the most recent AlertDialog, and its text field is found in its
        // decor view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = HomeTabJobsTest.editIn(dialog.getWindow().getDecorView());
        text.setText("Living lights");
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Polls the same JsonObject taken from the cloud's group list until its name reads "Living
        // lights".
        FromStart.until(() -> "Living lights".equals(group.get("groupName").getAsString()) ? true : null);
        FromStart.withText(tab, "Living lights");
    }

    @Test
    public void anAutomationIsMadeRunEditedAndReordered() throws Exception {
        IotCloud cloud = FromStart.iotCloud;
        int did = cloud.addDevice(account().userId, account().currentHome, HomeTabJobsTest.SOCKET, "Desk socket", "AABBCCDDEE05");
        LanDevice socket = new LanDevice(did, HomeTabJobsTest.SOCKET, "AABBCCDDEE05", "1.0.0").connectMqtt("tcp://127.0.0.1:" + cloud.mqttPort);
        live.add(socket);
        MainActivity main = FromStart.signIn();
        // The home fragment is waited for before switching to the Smart tab.
        FromStart.fragment(main, HomeFragment.class);

        // made: the Smart tab's add, tap to run, a name and the socket switched on as its action
        tap(main.findViewById(R.id.rb_main_auto));
        View smart = FromStart.fragment(main, AutoFragment.class).getView();
        assertTrue(((ImageView) smart.findViewById(R.id.tb_add)).getDrawable() != null);
        tap(smart.findViewById(R.id.tb_add));
        ConditionSelectedActivity condition = FromStart.next(main, ConditionSelectedActivity.class);
        tap(condition.findViewById(R.id.tv_click));
        NewAutoEditActivity edit = FromStart.next(condition, NewAutoEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Evening");
        ((CompoundButton) edit.findViewById(R.id.sw_home_page)).setChecked(true);
        tap(edit.findViewById(R.id.tv_add_action));
        ExecuteTypeSelectedActivity type = FromStart.next(edit, ExecuteTypeSelectedActivity.class);
        tap(type.findViewById(R.id.tv_device));
        ExecuteActivity targets = FromStart.next(type, ExecuteActivity.class);
        tap(card(targets.getWindow().getDecorView(), "Desk socket"));
        OperateTypeSelectActivity operation = FromStart.next(targets, OperateTypeSelectActivity.class);
        RecyclerView operations = operation.findViewById(R.id.rv);
        // The list is laid out so that getChildAt(0) returns the first operation row.
        FromStart.layout(operations);
        tap(operations.getChildAt(0));
        SwitchOpSelectActivity on = FromStart.next(operation, SwitchOpSelectActivity.class);
        tap(on.findViewById(R.id.tb_menu));
        // Results travel back up the chain one page at a time, innermost first, so that the chosen
        // action reaches the edit page before it is saved.
        result(on, operation);
        result(operation, targets);
        result(targets, type);
        result(type, edit);
        tap(edit.findViewById(R.id.tb_menu));
        FromStart.until(() -> edit.isFinishing() ? edit : null);
        JsonObject evening = scene("Evening");
        // The saved automation's first action has set_status as its first trigger.
        assertEquals("set_status", evening.getAsJsonArray("wisdomImplements").get(0).getAsJsonObject()
                .getAsJsonArray("triggers").get(0).getAsJsonObject().get("name").getAsString());

        // run from the Smart tab's list: the socket goes on
        View mine = FromStart.fragment(main, AutoMyFragment.class).getView();
        tap(card(mine, "Evening"));
        // Tapping the card runs the automation, and the socket's reported status becomes "1".
        FromStart.until(() -> "1".equals(socket.attrs.get("status")) ? true : null);

        // edited: a long press opens it; renamed
        card(mine, "Evening").performLongClick();
        NewAutoEditActivity change = FromStart.next(main, NewAutoEditActivity.class);
        EditText name = change.findViewById(R.id.et_name);
        // Waits until the edit page has loaded the saved name before overwriting it.
        FromStart.until(() -> "Evening".contentEquals(name.getText()) ? name : null);
        name.setText("Night");
        tap(change.findViewById(R.id.tb_menu));
        FromStart.until(() -> change.isFinishing() ? change : null);
        // until keeps polling while scene returns null, so this waits for the renamed automation
        // to reach the cloud.
        FromStart.until(() -> scene("Night"));
        FromStart.withText(mine, "Night");

        // reordered on the home tab's automation panel ("Auto edit")
        JsonObject morning = evening.deepCopy();
        // A deep copy of the saved automation gets its own wid and name and goes straight into the
        // cloud, so that the panel has two tiles to reorder.
        morning.getAsJsonObject("wisdom").addProperty("wid", 7001);
        morning.getAsJsonObject("wisdom").addProperty("wisdomName", "Morning");
        cloud.wisdoms.add(morning);
        tap(main.findViewById(R.id.rb_main_home));
        View home = FromStart.fragment(main, HomeFragment.class).getView();
        tap(home.findViewById(R.id.rl_auto_edit));
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView tiles = panel.findViewById(R.id.rv_auto);
        FromStart.withText(tiles, "Morning");
        // Before the move, "Night" is the first tile.
        assertEquals("Night", ((TextView) tiles.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        // ItemTouchHelper is the list's first item decoration. Its callback is read from the
        // private mCallback field, and onMove is called on it directly to move the tile at
        // position 1 to position 0 without simulating a drag.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field(tiles.getItemDecorationAt(0), "mCallback");
        drag.onMove(tiles, tiles.findViewHolderForAdapterPosition(1), tiles.findViewHolderForAdapterPosition(0));
        tap(panel.findViewById(R.id.alert_ok));
        // Waits until the panel has been dismissed.
        FromStart.until(() -> panel.isShowing() ? null : true);
        HomeTabJobsTest.tapAgain(home.findViewById(R.id.rl_auto_edit));
        // Waits for a dialog other than the first panel, so the order is read from a freshly
        // opened panel.
        Dialog again = FromStart.until(() -> ShadowDialog.getLatestDialog() != panel ? ShadowDialog.getLatestDialog() : null);
        RecyclerView reordered = again.findViewById(R.id.rv_auto);
        FromStart.withText(reordered, "Night");
        // After the saved move, "Morning" comes first.
        assertEquals("Morning", ((TextView) reordered.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void theSecondAutomationOpensAndSavesAsItself() throws Exception {
        IotCloud cloud = FromStart.iotCloud;
        int did = cloud.addDevice(account().userId, account().currentHome, HomeTabJobsTest.SOCKET, "Desk lamp", "AABBCCDDEE08");
        for (String name : new String[]{"Wake up", "Bedtime"}) {
            // The wid is 7101 plus the current list size, so each of the two gets a distinct wid.
            // With an empty list they would be 7101 and 7102. Both are enabled type-1 automations
            // with no conditions that set the lamp's status to "1".
            cloud.wisdoms.add(com.google.gson.JsonParser.parseString("{\"wisdom\":{\"wid\":" + (7101 + cloud.wisdoms.size()) + ",\"hid\":"
                    + account().currentHome + ",\"wisdomName\":\"" + name + "\",\"wisdomType\":1,\"onoff\":1},\"wisdomConditions\":[],"
                    + "\"wisdomImplements\":[{\"implementType\":1,\"deviceId\":" + did + ",\"triggers\":[{\"name\":\"set_status\",\"value\":\"1\"}]}]}").getAsJsonObject());
        }
        MainActivity main = FromStart.signIn();
        FromStart.fragment(main, HomeFragment.class);
        tap(main.findViewById(R.id.rb_main_auto));
        View mine = FromStart.fragment(main, AutoMyFragment.class).getView();

        // a long press on the second opens it, and saving writes onto it
        card(mine, "Bedtime").performLongClick();
        NewAutoEditActivity edit = FromStart.next(main, NewAutoEditActivity.class);
        EditText name = edit.findViewById(R.id.et_name);
        // Waits until the page has filled in the opened automation's name.
        FromStart.until(() -> name.length() > 0 ? name : null);
        assertEquals("Bedtime", name.getText().toString());
        name.setText("Lights out");
        tap(edit.findViewById(R.id.tb_menu));
        FromStart.until(() -> edit.isFinishing() ? edit : null);
        // the first keeps its name
        assertTrue(scene("Wake up") != null && scene("Bedtime") == null && scene("Lights out") != null);
    }

    @Test
    public void anAutomationsEffectiveTimeOpensAndSavesAsItWas() throws Exception {
        IotCloud cloud = FromStart.iotCloud;
        int did = cloud.addDevice(account().userId, account().currentHome, HomeTabJobsTest.SOCKET, "Hall socket", "AABBCCDDEE09");
        // the only automation, so that its card is on the screen
        cloud.wisdoms.clear();
        // Automation 7201 is of type 2 and has an effective time: days "0010001", type 4, from
        // 8:15 to 17:30. Its condition is the socket's status equal to "1", and its action sets
        // that status to "0".
        cloud.wisdoms.add(com.google.gson.JsonParser.parseString("{\"wisdom\":{\"wid\":7201,\"hid\":" + account().currentHome
                + ",\"wisdomName\":\"Office hours\",\"wisdomType\":2,\"onoff\":1,\"effectiveTime\":{\"days\":\"0010001\",\"type\":4,"
                + "\"startInfo\":{\"hour\":8,\"min\":15},\"endInfo\":{\"hour\":17,\"min\":30}}},\"wisdomConditions\":[{\"conditionType\":3,"
                + "\"id\":" + did + ",\"appointment\":\"==\",\"conditionName\":\"status\",\"conditionValue\":\"1\"}],"
                + "\"wisdomImplements\":[{\"implementType\":1,\"deviceId\":" + did + ",\"triggers\":[{\"name\":\"set_status\",\"value\":\"0\"}]}]}").getAsJsonObject());
        MainActivity main = FromStart.signIn();
        FromStart.fragment(main, HomeFragment.class);
        tap(main.findViewById(R.id.rb_main_auto));
        View mine = FromStart.fragment(main, AutoMyFragment.class).getView();
        card(mine, "Office hours").performLongClick();
        NewAutoEditActivity edit = FromStart.next(main, NewAutoEditActivity.class);
        EditText name = edit.findViewById(R.id.et_name);
        FromStart.until(() -> name.length() > 0 ? name : null);

        // its time to run opens as saved (Monday and Friday, 08:15 to 17:30) and is kept when confirmed
        tap(edit.findViewById(R.id.tv_effect_time));
        SceneEffectTimeActivity time = FromStart.next(edit, SceneEffectTimeActivity.class);
        // The saved effective time opens with the custom option selected.
        assertEquals(R.id.rb_custom, ((RadioGroup) time.findViewById(R.id.rg_type)).getCheckedRadioButtonId());
        LinearLayout days = time.findViewById(R.id.ll_days);
        for (int i = 0; i < 7; i++) {
            // Of the seven day boxes, only those at positions 0 and 4 are checked.
            assertEquals(i == 0 || i == 4, ((CheckBox) days.getChildAt(i)).isChecked());
        }
        tap(time.findViewById(R.id.tb_menu));
        // The unchanged time is confirmed and handed back to the edit page before that page saves.
        result(time, edit);
        tap(edit.findViewById(R.id.tb_menu));
        FromStart.until(() -> edit.isFinishing() ? edit : null);
        JsonObject saved = scene("Office hours").getAsJsonObject("wisdom").getAsJsonObject("effectiveTime");
        // The saved days and the start and end times are exactly the values the automation opened
        // with.
        assertEquals("0010001", saved.get("days").getAsString());
        assertEquals(8, saved.getAsJsonObject("startInfo").get("hour").getAsInt());
        assertEquals(15, saved.getAsJsonObject("startInfo").get("min").getAsInt());
        assertEquals(17, saved.getAsJsonObject("endInfo").get("hour").getAsInt());
        assertEquals(30, saved.getAsJsonObject("endInfo").get("min").getAsInt());
    }
}
