/*
 * Exercises the SDK's home and room calls against SdkHarness's IotCloud server, starting from a
 * freshly signed-up account. Each call reports to a Result, and value() or error() runs the main
 * looper until the callback fires, failing the test on the wrong outcome, so every step ends
 * before the next one begins. The second test checks that after a room reorder and a switch away
 * and back, the SDK's cache still gives each room id its own name.
 */
package com.dradafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.SdkHarness.Result;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;

import app.sdk.SdkCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeRoomTest {

    @Before
    public void setUp() {
        // Signs out the previous test's user and points a new HTTP client at the test cloud, so
        // each test starts from the SDK's signed-out state.
        SdkHarness.init();
    }

    /**
     * Lists the homes of whichever account is signed in when it is called; a failed request fails
     * the test inside value() instead of returning.
     */
    static List<HomeModel> homes() {
        Result<List<HomeModel>> list = new Result<>();
        SYSdk.getHomeInstance().getHomeList(list);
        return list.value();
    }

    /**
     * Returns the first home whose name equals name, or null when none does; name must not be
     * null, while a home with a null name is simply skipped.
     */
    static HomeModel home(List<HomeModel> homes, String name) {
        for (HomeModel h : homes) {
            if (name.equals(h.getHomeName())) {
                return h;
            }
        }
        return null;
    }

    @Test
    public void homesRoomsAndMembers() {
        UserModel owner = SdkHarness.signUpAndIn("pw");
        List<HomeModel> before = homes();
        assertEquals(1, before.size());
        assertEquals(before.get(0).getHomeId(), SdkCore.getInstance().getHomeId());

        Result<Integer> added = new Result<>();
        SYSdk.getHomeInstance().addHome("Cottage", "Lakeside", new ArrayList<RoomModel>(), added);
        int cottage = added.value();
        Result<Object> switched = new Result<>();
        SYSdk.getHomeInstance().switchHome(cottage, switched);
        // value() is called only to wait for the switch and fail on an error; without it the
        // current-home check below would race the callback.
        switched.value();
        assertEquals(cottage, SdkCore.getInstance().getHomeId());
        Result<Object> renamed = new Result<>();
        SYSdk.getHomeInstance().updateHomeInfo(cottage, "Lake house", "Lakeside", renamed);
        renamed.value();
        // The list is fetched again, so finding the new name shows the server stored the rename.
        assertNotNull(home(homes(), "Lake house"));

        Result<RoomModel> room = new Result<>();
        SYSdk.getRoomInstance().addRoom(cottage, "Kitchen", "icon", room);
        int kitchen = room.value().getRoomId();
        Result<Object> roomRenamed = new Result<>();
        SYSdk.getRoomInstance().updateRoomInfo(kitchen, "Big kitchen", "icon", roomRenamed);
        roomRenamed.value();
        Result<List<RoomModel>> rooms = new Result<>();
        SYSdk.getRoomInstance().getRoomList(cottage, rooms);
        List<String> names = new ArrayList<>();
        for (RoomModel r : rooms.value()) {
            names.add(r.getRoomName());
        }
        assertTrue(names.toString(), names.contains("Big kitchen"));
        Result<Object> roomGone = new Result<>();
        SYSdk.getRoomInstance().deleteRoom(cottage, kitchen, roomGone);
        roomGone.value();
        Result<List<RoomModel>> after = new Result<>();
        SYSdk.getRoomInstance().getRoomList(cottage, after);
        for (RoomModel r : after.value()) {
            assertFalse("Big kitchen".equals(r.getRoomName()));
        }

        // a second account joins by the home's QR code
        Result<String> qr = new Result<>();
        SYSdk.getHomeInstance().getHomeShareQRCode(cottage, qr);
        String code = qr.value();
        // Signing in the guest replaces the owner's session, so from here homes() lists the
        // guest's homes, and finding Lake house there proves the join.
        UserModel guest = SdkHarness.signUpAndIn("pw");
        Result<Boolean> joined = new Result<>();
        SYSdk.getHomeInstance().scanQRCodeJoinHome(code, joined);
        assertTrue(joined.value());
        assertNotNull(home(homes(), "Lake house"));
        Result<Boolean> forged = new Result<>();
        // A code of the same shape as a real one but with a different ending; error() fails the
        // test if the join succeeds, and returns the server's error code.
        SYSdk.getHomeInstance().scanQRCodeJoinHome("home_qr_code_" + cottage + "_00", forged);
        assertEquals("10050", forged.error());
        assertTrue(owner.getUserId() != guest.getUserId());
    }

    @Test
    public void reorderedRoomsKeepTheirIdsAfterSwitchingBack() {
        SdkHarness.signUpAndIn("pw");
        int home = homes().get(0).getHomeId();
        Result<RoomModel> den = new Result<>();
        SYSdk.getRoomInstance().addRoom(home, "Den", "icon", den);
        int denId = den.value().getRoomId();
        Result<RoomModel> hall = new Result<>();
        SYSdk.getRoomInstance().addRoom(home, "Hall", "icon", hall);
        int hallId = hall.value().getRoomId();
        // the hall is moved in front of the den, and the room list is fetched again
        Map<String, Integer> order = new HashMap<>();
        // Keys are room ids as strings and values are sort positions: 0 for the hall and 9 for the
        // den put the hall first.
        order.put(String.valueOf(hallId), 0);
        order.put(String.valueOf(denId), 9);
        Result<Object> sorted = new Result<>();
        SYSdk.getRoomInstance().updateRoomSort(home, order, sorted);
        sorted.value();
        Result<List<RoomModel>> rooms = new Result<>();
        SYSdk.getRoomInstance().getRoomList(home, rooms);
        rooms.value();

        // away to another home and back: the rooms are loaded again from the phone's store
        Result<Integer> added = new Result<>();
        SYSdk.getHomeInstance().addHome("Cottage", "Lakeside", new ArrayList<RoomModel>(), added);
        Result<Object> away = new Result<>();
        SYSdk.getHomeInstance().switchHome(added.value(), away);
        away.value();
        Result<Object> back = new Result<>();
        SYSdk.getHomeInstance().switchHome(home, back);
        back.value();
        // After switching back, a lookup by id must still give each room its own name; a reorder
        // that swapped names between ids would fail here.
        assertEquals("Den", SYSdk.getCacheInstance().getRoomForId(denId).getRoomName());
        assertEquals("Hall", SYSdk.getCacheInstance().getRoomForId(hallId).getRoomName());
    }
}
