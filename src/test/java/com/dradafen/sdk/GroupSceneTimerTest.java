/*
 * Tests groups, scenes, scene timings and device timers against the stub cloud. Before each test a
 * new user is signed in and that user's current home id is kept. The lights helper adds Wi-Fi
 * lights to the cloud and loads the home list, so that they are cached before group calls use
 * them. Across the tests a group is created, grown, renamed and deleted. Mesh bulbs the phone
 * cannot reach stay in their group with a pending status. A scene is added, switched off and given
 * a weekday timing, a device timer is added and paused, and groups from the cloud are checked for
 * list order.
 */
package com.dradafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.SdkHarness.Result;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.UserModel;

import app.cmd.packet.DeviceDataManager;
import app.manager.data.GroupDataManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.iotcloud.IotCloud;

@RunWith(RobolectricTestRunner.class)
public class GroupSceneTimerTest {

    static final String LIGHT = "00010104000101";
    static final String BULB = "00010204000401";
    UserModel user;
    /**
     * The signed-in user's current home in the stub cloud. Every device and group the tests add
     * goes into it.
     */
    int home;

    @Before
    public void setUp() {
        SdkHarness.init();
        user = SdkHarness.signUpAndIn("pw");
        home = SdkHarness.cloud().accounts.get(user.getCellIphone()).currentHome;
    }

    /**
     * Light i gets the MAC AA:00:00:00:00:0i, which keeps a single digit only for n up to 10. The
     * wait polls for the last light alone, treating it as a sign that the whole list is cached.
     */
    int[] lights(int n) {
        IotCloud cloud = SdkHarness.cloud();
        int[] ids = new int[n];
        for (int i = 0; i < n; i++) {
            ids[i] = cloud.addDevice(user.getUserId(), home, LIGHT, "Light " + i, "AA:00:00:00:00:0" + i);
        }
        Result<Object> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((Result) homes);
        homes.value();
        SdkHarness.waitFor(() -> DeviceDataManager.getInstance().getDeviceById(ids[n - 1]) != null, 5000);
        return ids;
    }

    @Test
    public void groupOfWifiLights() {
        int[] ids = lights(3);
        Result<GroupModel> added = new Result<>();
        // The group starts with the first two lights. LIGHT is the product id its members share.
        SYSdk.getGroupInstance().addGroup(new int[]{ids[0], ids[1]}, "Living", LIGHT, added);
        GroupModel group = added.value();
        assertEquals("Living", group.getGroupName());
        assertEquals(2, group.getGroupDeviceList().size());

        Result<Object> grown = new Result<>();
        // UPDATE_ALL sends all three ids and the new name "All". The check below reads
        // GroupDataManager, so the change must also reach the local group cache.
        SYSdk.getGroupInstance().updateGroup(group.getGroupId(), new int[]{ids[0], ids[1], ids[2]}, new int[0], "All", UpdateType.UPDATE_ALL, grown);
        grown.value();
        GroupModel local = GroupDataManager.getInstance().getGroupById(group.getGroupId());
        assertEquals("All", local.getGroupName());
        assertEquals(3, local.getGroupDeviceList().size());

        Result<Object> gone = new Result<>();
        SYSdk.getGroupInstance().deleteGroup(group.getGroupId(), gone);
        gone.value();
        // Passes when the cloud has no groups at all, or none with this group's id.
        assertTrue(SdkHarness.cloud().groups.isEmpty() || SdkHarness.cloud().groups.stream().noneMatch(g -> g.get("groupId").getAsInt() == group.getGroupId()));
    }

    @Test
    public void meshBulbsNotReachedStayInTheirGroupToBeSubscribedLater() {
        IotCloud cloud = SdkHarness.cloud();
        int[] ids = new int[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = cloud.addDevice(user.getUserId(), home, BULB, "Bulb " + i, "A4:C1:38:00:00:9" + i);
            // a mesh address, on a mesh this phone has not joined
            cloud.devices.get(cloud.devices.size() - 1).addProperty("locaDid", 2 + i);
        }
        // Loading the homes caches both bulbs, and the wait polls for the second one.
        SYSdk.getHomeInstance().getHomeList(new Result<>());
        SdkHarness.waitFor(() -> DeviceDataManager.getInstance().getDeviceById(ids[1]) != null, 5000);
        Result<GroupModel> added = new Result<>();
        SYSdk.getGroupInstance().addGroup(ids, "Bulbs", BULB, added);
        // the subscribing waits out its timeouts on the test clock
        SdkHarness.waitFor(() -> {
            // Each poll advances the main looper's clock by 100 ms, for up to 15 seconds of real
            // time. outcome turns non-null once addGroup's callback has run.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return added.outcome.get() != null;
        }, 15000);
        int groupId = added.value().getGroupId();
        Result<Object> homes = new Result<>();
        // The reload checks that the cloud kept both members even though neither bulb was reached.
        SYSdk.getHomeInstance().getHomeList((Result) homes);
        homes.value();
        // both still in the group, waiting to be subscribed (2)
        List<GroupDevice> devices = GroupDataManager.getInstance().getGroupById(groupId).getGroupDeviceList();
        assertEquals(2, devices.size());
        assertEquals(2, devices.get(1).getGroupDeviceStatus());
    }

    @Test
    public void scenesWithTimingsAndDeviceTimers() {
        int light = lights(1)[0];
        WisdomModel.WisdomBean bean = new WisdomModel.WisdomBean();
        bean.wisdomName = "Good night";
        // Type 1 is also the filter used for the list query below, so the new scene is the only
        // match.
        bean.wisdomType = 1;
        Result<WisdomModel> added = new Result<>();
        // The scene is added with empty condition and action lists.
        SYSdk.getWisdomInstance().addWisdom(new WisdomModel(bean, new ArrayList<WisdomCondition>(), new ArrayList<WisdomImplement>()), added);
        long wid = added.value().getWisdom().getWid();

        Result<Object> off = new Result<>();
        // Switching the scene off is what makes its onoff read 0 in the list.
        SYSdk.getWisdomInstance().switchWisdom(wid, false, off);
        off.value();
        Result<List<WisdomModel>> list = new Result<>();
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter().setWisdomType(1), list);
        List<WisdomModel> scenes = list.value();
        assertEquals(1, scenes.size());
        assertEquals("Good night", scenes.get(0).getWisdom().getWisdomName());
        assertEquals(0, scenes.get(0).getWisdom().getOnoff());

        // every weekday at 22:30
        Result<String> timing = new Result<>();
        // 0x1F is binary 11111, the five low bits. The cloud returns the days as the
        // seven-character string "0011111".
        SYSdk.getWisdomInstance().addWisdomTiming((int) wid, 0x1F, "22:30", timing);
        // The new timing's id arrives as a string and is parsed to compare with the listed entry
        // and to delete it.
        int wtId = Integer.parseInt(timing.value());
        Result<List<WisdomTimeInfo>> timings = new Result<>();
        SYSdk.getWisdomInstance().getWisdomTimingList((int) wid, timings);
        WisdomTimeInfo info = timings.value().get(0);
        assertEquals(wtId, info.getWtId());
        assertEquals("0011111", info.getTimeInfo().getDays());
        Result<Boolean> removed = new Result<>();
        SYSdk.getWisdomInstance().deleteWisdomTiming(wtId, removed);
        removed.value();
        Result<List<WisdomTimeInfo>> none = new Result<>();
        SYSdk.getWisdomInstance().getWisdomTimingList((int) wid, none);
        assertTrue(none.value().isEmpty());

        LinkedHashMap<String, String> actions = new LinkedHashMap<>();
        actions.put("onOff", "1");
        Result<Object> timer = new Result<>();
        // A device timer takes its days directly as the string "0011111" and its time as "07:30".
        SYSdk.getTimingManagerInstance().addTiming(light, "Wake", "0011111", "07:30", actions, timer);
        timer.value();
        Result<ArrayList<Timing>> timers = new Result<>();
        SYSdk.getTimingManagerInstance().getDeviceTimingList(light, timers);
        Timing t = timers.value().get(0);
        assertEquals("Wake", t.getDtName());
        assertEquals("0011111", t.getDtDays());
        Result<Object> paused = new Result<>();
        // Status 0 pauses the timer.
        SYSdk.getTimingManagerInstance().updateTimingStatus(t.getDtid(), 0, paused);
        paused.value();
        Result<ArrayList<Timing>> again = new Result<>();
        SYSdk.getTimingManagerInstance().getDeviceTimingList(light, again);
        // the cloud marks a paused timer with status 9
        assertEquals(9, again.value().get(0).getDtStatus());
    }

    @Test
    public void groupsMadeWeeksApartAreListedOldestFirst() {
        IotCloud cloud = SdkHarness.cloud();
        long now = System.currentTimeMillis();
        // a group made forty days ago, and one made now
        String[] names = {"Porch", "Hall"};
        // Forty days is 40 * 24 * 3600 * 1000 = 3,456,000,000 ms. That is beyond int range, so the
        // first factor is a long.
        long[] made = {now - 40L * 24 * 3600 * 1000, now};
        // Both groups are added while holding the cloud object's monitor, so code that locks on
        // the cloud sees both of them or neither.
        synchronized (cloud) {
            for (int i = 0; i < 2; i++) {
                JsonObject g = new JsonObject();
                g.addProperty("groupId", 8801 + i);
                // groupLocalId is 0xC000 + 81 + i, giving 49233 for Porch and 49234 for Hall.
                g.addProperty("groupLocalId", 0xC000 + 81 + i);
                g.addProperty("homeId", home);
                g.addProperty("groupName", names[i]);
                g.addProperty("groupPid", LIGHT);
                g.addProperty("createTime", made[i]);
                g.add("groupDeviceList", new JsonArray());
                cloud.groups.add(g);
            }
        }
        Result<Object> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((Result) homes);
        homes.value();
        // Polls until the cache holds both groups, for up to five seconds.
        SdkHarness.waitFor(() -> SYSdk.getCacheInstance().getGroupList().size() == 2, 5000);
        List<GroupModel> groups = SYSdk.getCacheInstance().getGroupList();
        // Porch, made forty days earlier, is expected in first place and Hall, made now, second.
        assertEquals("Porch", groups.get(0).getGroupName());
        assertEquals("Hall", groups.get(1).getGroupName());
    }
}
