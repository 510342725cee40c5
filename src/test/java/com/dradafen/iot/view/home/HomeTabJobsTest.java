/*
 * Drives the home tab through real taps against servers that FromStart starts once per class, then
 * checks what the IoT cloud stub holds and what the views show. Each test seeds the cloud's lists
 * of rooms, groups and devices before FromStart.signIn, so the app's first fetch after sign-in
 * already sees them. The helpers tap, tapAgain, tapCard and settle pace input against the main
 * looper and the app's windows for repeated taps. The lookups card, hasText, listIn and field walk
 * view trees or read private fields by reflection. Devices made by device() connect to the cloud's
 * MQTT port and are kept in live, so closeDevices can close them after each test.
 */
package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.dradafen.iot.view.room.RoomAddActivity;
import com.dradafen.iot.view.room.RoomEditActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.iotcloud.IotCloud;
import stub.iotcloud.LanDevice;

/** The home tab's jobs from the program's start: homes, rooms and the devices on it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {
    /**
     * Devices opened by device() in the running test. JUnit makes a new instance for each test, so
     * the list starts empty every time and closeDevices only closes that test's devices.
     */
    private final List<LanDevice> live = new ArrayList<>();

    /**
     * Runs once before the first test of the class, so every test in it shares the same server
     * instances.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    /**
     * JUnit runs this after every test, whether it passed or failed, so no device's MQTT
     * connection stays open into the next test.
     */
    @After
    public void closeDevices() {
        for (LanDevice d : live) {
            d.close();
        }
        // the main loop runs what the last taps left (ButterKnife opens its tap filter again there)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The signed-in account as the cloud stores it, looked up by FromStart.PHONE. Tests read its
     * userId and currentHome to seed records for that home, and compare currentHome to check which
     * home the cloud took as current.
     */
    static IotCloud.Account account() {
        return FromStart.iotCloud.accounts.get(FromStart.PHONE);
    }

    /**
     * A linear search that returns the first object whose key holds exactly name as a string.
     * Objects without the key are skipped, and null comes back when nothing matches. For example,
     * named(rooms, "roomName", "Room 9002") gives null after that room is deleted, which is how
     * the tests assert a deletion.
     */
    static JsonObject named(List<JsonObject> list, String key, String name) {
        for (JsonObject o : list) {
            if (o.has(key) && name.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** A tap, after the main loop has run (a tap in the frame of the one before is dropped). */
    static void tap(View view) {
        // Runs the work already queued on the main looper before the click, so the tap lands in a
        // later frame than anything posted by the previous tap.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** A second tap on a view, past the second in which the app drops a repeated one. */
    static void tapAgain(View view) throws InterruptedException {
        // 1100 ms clears the one-second window by 100 ms. The sleep happens on the test thread, so
        // work the app posted in the meantime only runs at tap's idle call.
        Thread.sleep(1100);
        tap(view);
    }

    /** The room page the pager shows (it keeps its neighbours laid out too), as the home tab finds it. */
    static View shownRoom(MainActivity main) {
        // FromStart.until is called with lambdas that give null until their condition holds, so
        // this keeps looking until the pager has a current page with a view.
        return FromStart.until(() -> {
            // getCurrentFragment can be null before the pager holds a page, and the page's view
            // can be null before it is created. Both cases give null, so the poll goes on.
            com.dradafen.iot.view.fragment.DeviceListFragment page = FromStart.fragment(main, HomeFragment.class).getCurrentFragment();
            return page == null ? null : page.getView();
        });
    }

    /**
     * A tap on a card (or its switch), found once the main loop has run (rows made anew take no taps until
     * laid out), past the half second in which the list drops a second card tap and the SDK a second
     * command to the same device.
     */
    static void tapCard(java.util.function.Supplier<View> view) throws InterruptedException {
        // 600 ms is 100 ms past the half-second window for card taps and repeated commands.
        Thread.sleep(600);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The supplier is only called after the looper has run, so the view comes from the rows
        // laid out now and not from a row that an earlier list refresh replaced.
        view.get().performClick();
    }

    /** Lets the device-list refreshes that are under way come back (the app asks again 1.5 s after a device's notice). */
    static void settle() throws InterruptedException {
        // Six rounds of 500 ms make 3 s, twice the 1.5 s delay before the app asks again. The
        // looper runs after each round, so each reply is handled soon after it arrives.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(500);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The view with the text in the dialog just shown. */
    static View dialogText(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The search starts from the dialog window's decor view, so it also finds list entries
        // that are not direct children of the dialog's content.
        View found = FromStart.withText(dialog.getWindow().getDecorView(), text);
        return found;
    }

    @Test
    public void aHomeIsAddedWithItsPlaceAndTheTwoAreSwitched() throws Exception {
        MainActivity main = FromStart.signIn();
        View tab = FromStart.fragment(main, HomeFragment.class).getView();
        TextView homeName = tab.findViewById(R.id.tv_home_name);
        // Waits for the name of the account's first home, which the tab shows once sign-in has
        // loaded the home list.
        FromStart.until(() -> "My home".contentEquals(homeName.getText()) ? homeName : null);

        tap(homeName);
        // The home-name dialog holds an entry with the room manager page title, and that entry
        // opens HomeManagerActivity.
        tap(dialogText(main.getString(R.string.room_manager_page_title)));
        HomeManagerActivity manager = FromStart.next(main, HomeManagerActivity.class);
        // On the manager, tb_menu opens the add page; on the add page, tb_menu saves.
        tap(manager.findViewById(R.id.tb_menu));
        HomeAddActivity add = FromStart.next(manager, HomeAddActivity.class);
        ((EditText) add.findViewById(R.id.et_home_name)).setText("Lake house");
        ((EditText) add.findViewById(R.id.et_home_location)).setText("Lakeside");
        tap(add.findViewById(R.id.tb_menu));
        // The add page finishing marks that the save's reply has been handled, and only then is
        // the cloud's home list read.
        FromStart.until(() -> add.isFinishing() ? add : null);
        JsonObject lake = named(FromStart.iotCloud.homes, "homeName", "Lake house");
        assertEquals("Lakeside", lake.get("homeLocation").getAsString());
        manager.finish();

        // the switch lists both homes; picking the new one makes it the current home
        FromStart.until(() -> SYSdk.getCacheInstance().getHomeList().size() == 2 ? true : null);
        // tapAgain is needed because homeName was already tapped less than a second earlier.
        tapAgain(homeName);
        tap(dialogText("Lake house"));
        FromStart.until(() -> "Lake house".contentEquals(homeName.getText()) ? homeName : null);
        // Compares against the cloud account's currentHome, so the switch has to reach the cloud
        // and not just change the label.
        assertEquals(lake.get("hid").getAsInt(), account().currentHome);
        tapAgain(homeName);
        tap(dialogText("My home"));
        FromStart.until(() -> "My home".contentEquals(homeName.getText()) ? homeName : null);
        // After switching back, the SDK cache's current home id and the cloud's current home must
        // agree.
        assertEquals(SYSdk.getCacheInstance().getCurrentHomeId(), account().currentHome);
        // the tab's controls show, and its device list has most of the screen
        for (int id : new int[]{R.id.iv_menu, R.id.iv_msg, R.id.iv_room_menu, R.id.iv_add}) {
            // Each of the four toolbar icons needs a drawable set.
            assertTrue(((ImageView) tab.findViewById(id)).getDrawable() != null);
        }
        FromStart.layout(tab);
        // 1920 / 2 = 960, so the device pager must be more than 960 pixels tall once the tab is
        // laid out.
        assertTrue(tab.findViewById(R.id.vp_device).getHeight() > 1920 / 2);
    }

    @Test
    public void twoRoomsAreDeletedFromTheirPagesAndOneAddedRenamedReorderedAndDeleted() throws Exception {
        // Two rooms with ids 9002 and 9003, each with sortNum equal to its id, are added straight
        // to the cloud for the current home before sign-in, so the first room fetch includes them.
        for (int id : new int[]{9002, 9003}) {
            JsonObject room = new JsonObject();
            room.addProperty("roomId", id);
            room.addProperty("hid", account().currentHome);
            room.addProperty("roomName", "Room " + id);
            room.addProperty("roomIcon", "0");
            room.addProperty("userId", account().userId);
            room.addProperty("sortNum", id);
            FromStart.iotCloud.rooms.add(room);
        }
        MainActivity main = FromStart.signIn();
        View tab = FromStart.fragment(main, HomeFragment.class).getView();
        // withText here works as a wait that the default room's name is shown on the tab.
        FromStart.withText(tab, "Default room");
        tap(tab.findViewById(R.id.iv_room_menu));
        // The room menu opens a popup window rather than a Dialog, so its entry is looked up in
        // the latest window's root view.
        tap(FromStart.withText(latestWindow(), main.getString(R.string.room_manager_page_title)));
        RoomManagerActivity rooms = FromStart.next(main, RoomManagerActivity.class);
        View page = rooms.getWindow().getDecorView();
        FromStart.withText(page, "Default room");
        // Outside edit mode the Sort action is not shown; hasText treats any view that is not
        // VISIBLE as absent.
        assertFalse(hasText(page, "Sort"));

        // each room opened from the list and deleted from its own page
        for (String room : new String[]{"Room 9002", "Room 9003"}) {
            tap(FromStart.withText(page, room));
            RoomEditActivity opened = FromStart.next(rooms, RoomEditActivity.class);
            tap(opened.findViewById(R.id.btn_delete));
            // The confirmation dialog's alert_ok button carries out the delete.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
            FromStart.until(() -> opened.isFinishing() ? opened : null);
            assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
            assertNull(named(FromStart.iotCloud.rooms, "roomName", room));
            // Both pages are laid out again on each poll, because the lists only drop removed rows
            // from their children after a layout pass.
            FromStart.until(() -> {
                FromStart.layout(page);
                FromStart.layout(tab);
                return hasText(page, room) || hasText(tab, room) ? null : true;
            });
        }

        // The manager page's entry with the room add page title opens RoomAddActivity.
        tap(FromStart.withText(page, main.getString(R.string.room_add_page_title)));
        RoomAddActivity add = FromStart.next(rooms, RoomAddActivity.class);
        ((EditText) add.findViewById(R.id.et_room_name)).setText("Kitchen");
        tap(add.findViewById(R.id.tb_menu));
        FromStart.until(() -> add.isFinishing() ? add : null);
        // The new room has to show on the home tab as well, not only on the manager.
        FromStart.withText(tab, "Kitchen");

        tap(FromStart.withText(page, "Kitchen"));
        RoomEditActivity edit = FromStart.next(rooms, RoomEditActivity.class);
        EditText name = edit.findViewById(R.id.et_room_name);
        assertEquals("Kitchen", name.getText().toString());
        name.setText("Big kitchen");
        tap(edit.findViewById(R.id.tb_menu));
        FromStart.until(() -> edit.isFinishing() ? edit : null);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        FromStart.withText(page, "Big kitchen");
        FromStart.withText(tab, "Big kitchen");

        // edit mode: the kitchen dragged above the default room, then the order saved
        tap(rooms.findViewById(R.id.tb_menu));
        RecyclerView list = rooms.findViewById(R.id.rv_room);
        FromStart.layout(list);
        // The ItemTouchHelper is attached as the list's first item decoration, and its private
        // mCallback field is read by reflection.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field(list.getItemDecorationAt(0), "mCallback");
        // Calling onMove from adapter position 1 to 0 performs the drag without touch events.
        // After the two deletions, the kitchen sits at position 1 below the default room.
        drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        tap(FromStart.withText(page, "Sort"));
        JsonObject kitchen = named(FromStart.iotCloud.rooms, "roomName", "Big kitchen");
        JsonObject first = named(FromStart.iotCloud.rooms, "roomName", "Default room");
        // The save is asynchronous, so the test polls until the default room's sortNum is 2; the
        // kitchen's 1 is then checked once. Numbering starts at 1 in the new order.
        FromStart.until(() -> first.get("sortNum").getAsInt() == 2 ? true : null);
        assertEquals(1, kitchen.get("sortNum").getAsInt());

        // edit mode again: the kitchen checked and deleted
        tap(rooms.findViewById(R.id.tb_menu));
        // In edit mode, tapping a room's name checks it for the Delete action.
        tap(FromStart.withText(page, "Big kitchen"));
        tap(FromStart.withText(page, "Delete"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        FromStart.until(() -> named(FromStart.iotCloud.rooms, "roomName", "Big kitchen") == null ? true : null);
        FromStart.until(() -> {
            FromStart.layout(tab);
            return hasText(tab, "Big kitchen") ? null : true;
        });
    }

    /**
     * Product ids passed as pid to the cloud and to LanDevice for the socket and light devices.
     */
    static final String SOCKET = "00010101000101";
    static final String LIGHT = "00010104000101";

    /** A device of the account's home, live on the broker as the LAN device stand-in. */
    LanDevice device(String pid, String name, String mac) throws Exception {
        IotCloud cloud = FromStart.iotCloud;
        // Registers the device in the cloud under the account's user and current home, and returns
        // the device id the cloud gave it.
        int did = cloud.addDevice(account().userId, account().currentHome, pid, name, mac);
        // Connects over MQTT to the cloud's port on the local host, reporting version "1.0.0".
        LanDevice device = new LanDevice(did, pid, mac, "1.0.0").connectMqtt("tcp://127.0.0.1:" + cloud.mqttPort);
        // Recorded before returning, so closeDevices closes the device even if the test fails
        // after this point.
        live.add(device);
        return device;
    }

    /** The icon of the device's card (its switch), which shows whether the device is on. */
    static ImageView cardIcon(View tab, String name) {
        // Two levels above the name's TextView is the card layout that holds item_icon, so this
        // depends on how deeply the card nests its name.
        return ((View) FromStart.withText(tab, name).getParent().getParent()).findViewById(R.id.item_icon);
    }

    static int picture(ImageView icon) {
        // Gives the resource id the drawable was loaded from, so tests compare icons by resource
        // id.
        return org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aDeviceIsSwitchedFromItsCardAndTheCardShowsItsNewState() throws Exception {
        LanDevice socket = device(SOCKET, "Desk socket", "AABBCCDDEE01");
        MainActivity main = FromStart.signIn();
        // Before any tap, the card shows the closed icon, meaning the device is off.
        assertEquals(R.mipmap.ic_switch_equipment_close, picture(cardIcon(shownRoom(main), "Desk socket")));
        // the device lists asked for at sign-in come back first (one that lands after a switch gives the state before it)
        settle();

        tapCard(() -> cardIcon(shownRoom(main), "Desk socket"));
        // The device's own attrs must reach status "1", so the command has to travel from the app
        // through MQTT to the device.
        FromStart.until(() -> "1".equals(socket.attrs.get("status")) ? true : null);
        FromStart.until(() -> picture(cardIcon(shownRoom(main), "Desk socket")) != R.mipmap.ic_switch_equipment_close ? true : null);
        // the list the app asks for after the device's notice (1.5 s) keeps the new state
        settle();
        // Checked again after settle, so that a later list refresh has not put back the old
        // picture.
        FromStart.until(() -> picture(cardIcon(shownRoom(main), "Desk socket")) != R.mipmap.ic_switch_equipment_close ? true : null);
        tapCard(() -> cardIcon(shownRoom(main), "Desk socket"));
        // The second tap has to turn the device off again, with status back to "0" and the closed
        // icon shown.
        FromStart.until(() -> "0".equals(socket.attrs.get("status")) ? true : null);
        FromStart.until(() -> picture(cardIcon(shownRoom(main), "Desk socket")) == R.mipmap.ic_switch_equipment_close ? true : null);
    }

    @Test
    public void twoDevicesAreMovedToARoomAndOneDeletedFromTheLongPressMenu() throws Exception {
        LanDevice hall = device(LIGHT, "Hall light", "AABBCCDDEE02");
        LanDevice porch = device(LIGHT, "Porch light", "AABBCCDDEE03");
        LanDevice desk = device(SOCKET, "Desk socket", "AABBCCDDEE04");
        JsonObject bedroom = new JsonObject();
        // Bedroom gets id 9001 and sortNum 2 in the current home, so the move dialog lists it.
        bedroom.addProperty("roomId", 9001);
        bedroom.addProperty("hid", account().currentHome);
        bedroom.addProperty("roomName", "Bedroom");
        bedroom.addProperty("roomIcon", "0");
        bedroom.addProperty("userId", account().userId);
        bedroom.addProperty("sortNum", 2);
        FromStart.iotCloud.rooms.add(bedroom);
        MainActivity main = FromStart.signIn();
        View tab = FromStart.fragment(main, HomeFragment.class).getView();

        // The count must start with "2/", so the long press only opens the selection without
        // checking a card, and each of the two taps checks one.
        card(shownRoom(main), "Hall light").performLongClick();
        tapCard(() -> card(shownRoom(main), "Hall light"));
        tapCard(() -> card(shownRoom(main), "Porch light"));
        String selected = ((TextView) main.findViewById(R.id.tv_main_menu_count)).getText().toString();
        assertTrue(selected, selected.startsWith("2/"));
        tap(main.findViewById(R.id.tv_main_menu_move));
        // The move dialog's ListView is found by searching its window, and the search is polled
        // until the dialog is shown.
        ListView rooms = FromStart.until(() -> listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        View bed = FromStart.withText(rooms, "Bedroom");
        // Clicks the Bedroom row at its adapter position, as a user's tap on that row would.
        rooms.performItemClick(bed, rooms.getPositionForView(bed), 0);
        // Both checked devices must carry roomId 9001 in the cloud, while the unchecked socket
        // keeps roomId 0.
        FromStart.until(() -> roomOf(hall.deviceId) == 9001 && roomOf(porch.deviceId) == 9001 ? true : null);
        assertEquals(0, roomOf(desk.deviceId));
        // The main tab bar showing again means the selection mode has closed.
        FromStart.until(() -> main.findViewById(R.id.rg_main_tab).getVisibility() == View.VISIBLE ? true : null);
        // the cards tell the new room
        FromStart.until(() -> "Bedroom".contentEquals(((TextView) card(shownRoom(main), "Porch light").findViewById(R.id.item_hint)).getText()) ? true : null);

        // Same steps as above: a long press opens the selection and the tap checks Porch light
        // alone.
        card(shownRoom(main), "Porch light").performLongClick();
        tapCard(() -> card(shownRoom(main), "Porch light"));
        tap(main.findViewById(R.id.tv_main_menu_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        FromStart.until(() -> named(FromStart.iotCloud.devices, "deviceName", "Porch light") == null ? true : null);
        FromStart.until(() -> {
            FromStart.layout(tab);
            return hasText(tab, "Porch light") ? null : true;
        });
        // Only the checked card goes; Hall light stays on the tab.
        assertTrue(hasText(tab, "Hall light"));
    }

    @Test
    public void theSelectionCounterCountsTheCardsThatCanBeChecked() throws Exception {
        device(LIGHT, "Stair light", "AABBCCDDEE05");
        device(SOCKET, "Bed socket", "AABBCCDDEE06");
        // a group's card, which a device selection leaves out
        JsonObject group = new JsonObject();
        group.addProperty("groupId", 9101);
        group.addProperty("homeId", account().currentHome);
        group.addProperty("groupName", "Landing lights");
        group.addProperty("groupPid", LIGHT);
        group.add("groupDeviceList", com.google.gson.JsonParser.parseString(
                "[{\"did\":" + device(LIGHT, "Landing light", "AABBCCDDEE07").deviceId + "}]"));
        FromStart.iotCloud.groups.add(group);
        MainActivity main = FromStart.signIn();
        TextView count = main.findViewById(R.id.tv_main_menu_count);
        // Waits for the group's card before the selection starts, so the counter's total is read
        // with every card present.
        card(shownRoom(main), "Landing lights");
        card(shownRoom(main), "Stair light").performLongClick();
        // substring(2) drops the leading "0/", which assumes the checked count is one digit. For
        // example, "0/2" gives a total of "2".
        String total = count.getText().toString().substring(2);
        tapCard(() -> card(shownRoom(main), "Stair light"));
        assertEquals("1/" + total, count.getText().toString());
        // Select all must check exactly as many cards as the total, and the group's card is not
        // among them.
        tap(main.findViewById(R.id.tv_main_menu_select_all));
        assertEquals(total + "/" + total, count.getText().toString());
    }

    /** The homes the account's home list gives, as the cloud answers the app of that account. */
    static List<String> homesOf(String phone, String password) {
        IotCloud cloud = FromStart.iotCloud;
        // Signs in by posting the account and password through FromStart.envelope, then reads
        // loginToken from the reply's hRC object.
        String token = com.google.gson.JsonParser.parseString(cloud.serve("u-app/auth/sy/v1/user/encryption/userLogin.do",
                FromStart.envelope("{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}")))
                .getAsJsonObject().getAsJsonObject("hRC").get("loginToken").getAsString();
        // The home-list request is sent as raw JSON with the token in hC and empty parameters in
        // hG, not through envelope.
        JsonObject reply = com.google.gson.JsonParser.parseString(cloud.serve("u-app/auth/sy/v1/home/user/get/homeList.do",
                "{\"hA\":\"1\",\"hB\":\"1\",\"hC\":\"" + token + "\",\"hG\":{}}")).getAsJsonObject();
        List<String> names = new ArrayList<>();
        // The names come back in the order the cloud's homeInfoList gives them.
        for (com.google.gson.JsonElement home : reply.getAsJsonObject("hRC").getAsJsonArray("homeInfoList")) {
            names.add(home.getAsJsonObject().get("homeName").getAsString());
        }
        return names;
    }

    @Test
    public void aMemberIsInvitedAndHasTheHomeOnceAccepted() throws Exception {
        IotCloud cloud = FromStart.iotCloud;
        String ann = "13800000002";
        // A second account is made the way the app does it: first a code request, then
        // registration with the code the cloud recorded in codes.
        cloud.serve("u-app/auth/user/get/checkCode.do", FromStart.envelope("{\"account\":\"" + ann + "\",\"codeType\":\"1\"}"));
        cloud.serve("u-app/auth/sy/v1/user/register.do", FromStart.envelope("{\"account\":\"" + ann + "\",\"password\":\"annpass1\",\"checkCode\":\""
                + cloud.codes.get(ann) + "\",\"serviceRegionCode\":\"86\"}"));
        // Renames the last home in the cloud's list, the one this registration made, so the new
        // account's home can be told apart from "My home".
        cloud.homes.get(cloud.homes.size() - 1).addProperty("homeName", "Ann's flat");
        MainActivity main = FromStart.signIn();
        View tab = FromStart.fragment(main, HomeFragment.class).getView();
        TextView homeName = tab.findViewById(R.id.tv_home_name);
        FromStart.until(() -> "My home".contentEquals(homeName.getText()) ? homeName : null);

        tap(homeName);
        tap(dialogText(main.getString(R.string.room_manager_page_title)));
        HomeManagerActivity manager = FromStart.next(main, HomeManagerActivity.class);
        // Opens the details of the signed-in account's home from its row on the manager.
        tap(card(manager.getWindow().getDecorView(), "My home"));
        HomeDetailsActivity details = FromStart.next(manager, HomeDetailsActivity.class);
        // item_icon1 on the details page opens the page for adding a member.
        tap(details.findViewById(R.id.item_icon1));
        MemberAddActivity add = FromStart.next(details, MemberAddActivity.class);
        ((com.dradafen.iot.ui.SuperEditText) add.findViewById(R.id.tv_name)).setEditText("Ann");
        ((com.dradafen.iot.ui.SuperEditText) add.findViewById(R.id.tv_account)).setEditText(ann);
        tap(add.findViewById(R.id.tb_menu));
        FromStart.until(() -> add.isFinishing() ? add : null);

        // invited, not yet in: the home is not in Ann's list until she accepts
        assertEquals(java.util.Arrays.asList("Ann's flat"), homesOf(ann, "annpass1"));
        // The details page lists the invited member by the name typed in.
        FromStart.withText(details.getWindow().getDecorView(), "Ann");
        int hid = account().currentHome;
        String token = com.google.gson.JsonParser.parseString(cloud.serve("u-app/auth/sy/v1/user/encryption/userLogin.do",
                FromStart.envelope("{\"account\":\"" + ann + "\",\"password\":\"annpass1\"}")))
                .getAsJsonObject().getAsJsonObject("hRC").get("loginToken").getAsString();
        // Accepts the invitation for the current home straight on the cloud, with messageId 1 and
        // hRelationStatus 1, signed in with the invited account's token.
        cloud.serve("u-app/auth/sy/v1/homeShare/user/acceptInvitations.do",
                "{\"hA\":\"1\",\"hB\":\"1\",\"hC\":\"" + token + "\",\"hG\":{\"hid\":" + hid + ",\"messageId\":1,\"hRelationStatus\":1}}");
        // Once accepted, the shared home comes first in the list and the invited account's own
        // home second.
        assertEquals(java.util.Arrays.asList("My home", "Ann's flat"), homesOf(ann, "annpass1"));
    }

    /** The card (the list's item) that shows the name. */
    static View card(View tab, String name) {
        // Climbs from the name's TextView to the ancestor that is a direct child of a
        // RecyclerView, so the name must sit inside a list row.
        View v = FromStart.withText(tab, name);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static int roomOf(int did) {
        for (JsonObject d : FromStart.iotCloud.devices) {
            if (d.get("deviceId").getAsInt() == did) {
                return d.get("roomId").getAsInt();
            }
        }
        // -1 when the cloud has no device with that id.
        return -1;
    }

    /**
     * Depth-first search in child order that returns the first EditText, or the root itself when
     * it is one, and null when the tree has none.
     */
    static EditText editIn(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText found = editIn(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search as editIn, for the first ListView.
     */
    static ListView listIn(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView found = listIn(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown view under root has the text. */
    public static boolean hasText(View root, String text) {
        // An invisible or gone view hides its whole subtree, so none of its texts count.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares the characters only, so a styled CharSequence still matches a
        // plain String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The root view of the window shown last (a popup's). */
    @SuppressWarnings("unchecked")
    static View latestWindow() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        // mViews of WindowManagerGlobal holds the root view of each window added, with the newest
        // last. ShadowDialog does not track popup windows, so this is how their views are reached.
        List<View> views = (List<View>) field(global.getMethod("getInstance").invoke(null), "mViews");
        return views.get(views.size() - 1);
    }

    static Object field(Object owner, String name) throws Exception {
        // Walks from the runtime class up to Object. The first class that declares the name wins,
        // so a subclass field hides a same-named superclass field.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // setAccessible lets private fields be read.
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
