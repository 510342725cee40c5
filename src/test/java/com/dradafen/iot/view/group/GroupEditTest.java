/*
 * Opens a group's device editor the way a user reaches it: GroupSettingActivity is built for the
 * group, its devices row is clicked, and the intent it started becomes GroupEditActivity. Three
 * lights of one product are created in the stub cloud, and two of them are grouped through the
 * SDK. Toggling two rows and saving must leave the group with two members and without the first
 * light. Clearing every row and saving must show a toast, keep the page open and leave the members
 * unchanged. Membership is always read from the SDK cache after a fresh home-list fetch.
 */
package com.dradafen.iot.view.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.SdkHarness;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.iotcloud.IotCloud;

/**
 * A group's devices, edited from the group's settings: the home's lights of the group's product
 * are offered, checked when in the group; saving sends what was added and removed; a group left
 * without devices is refused and nothing changes.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEditTest {
    /**
     * Product code used both for the lights and for the group's product.
     */
    static final String LIGHT = "00010104000101";
    private Application app;

    @Before
    public void setUp() {
        app = SdkHarness.init();
        com.hjq.toast.ToastUtils.init(app);
        com.blankj.utilcode.util.Utils.init(app);
    }

    /**
     * The home list is fetched first and its result read, then the group's member ids are taken
     * from the SDK cache.
     */
    private static List<Integer> members(int groupId) {
        SdkHarness.Result<List<HomeModel>> homes = new SdkHarness.Result<>();
        SYSdk.getHomeInstance().getHomeList(homes);
        homes.value();
        List<Integer> ids = new ArrayList<>();
        for (GroupDevice d : SYSdk.getCacheInstance().getGroupForId(groupId).getGroupDeviceList()) ids.add(d.did);
        return ids;
    }

    /**
     * CONTROL_TYPE 1 is passed along with the group id. The editor is built from whatever intent
     * the settings page started when its devices row was clicked.
     */
    private GroupEditActivity openEditor(int groupId) {
        Intent settings = new Intent(app, GroupSettingActivity.class);
        settings.putExtra("intentCode", groupId);
        settings.putExtra("CONTROL_TYPE", 1);
        GroupSettingActivity page = Robolectric.buildActivity(GroupSettingActivity.class, settings).setup().get();
        page.findViewById(R.id.ssi_devices).performClick();
        return Robolectric.buildActivity(GroupEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** A bound view ignores clicks until the main looper has run after the last one. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays out the list so the row's view holder exists, then clicks it. Unlike click, it does not
     * idle the main looper afterwards.
     */
    private static void tap(GroupEditActivity editor, int position) {
        RecyclerView rv = editor.findViewById(R.id.rv_device);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void addRemoveAndNeverEmpty() throws Exception {
        UserModel user = SdkHarness.signUpAndIn("pw1234");
        IotCloud cloud = SdkHarness.cloud();
        int home = cloud.accounts.get(user.getCellIphone()).currentHome;
        int[] lights = new int[3];
        for (int i = 0; i < 3; i++) {
            // The MACs differ only in the last digit, from AA:00:00:00:00:00 to AA:00:00:00:00:02.
            lights[i] = cloud.addDevice(user.getUserId(), home, LIGHT, "Light " + i, "AA:00:00:00:00:0" + i);
        }
        SdkHarness.Result<List<HomeModel>> homes = new SdkHarness.Result<>();
        SYSdk.getHomeInstance().getHomeList(homes);
        homes.value();
        // Waits until the third light is in the device cache before the group is made.
        SdkHarness.waitFor(() -> SYSdk.getCacheInstance().getDeviceForId(lights[2]) != null, 5000);
        SdkHarness.Result<GroupModel> added = new SdkHarness.Result<>();
        SYSdk.getGroupInstance().addGroup(new int[]{lights[0], lights[1]}, "Living", LIGHT, added);
        int groupId = added.value().getGroupId();
        // Called only for its home-list fetch, and its result is not checked.
        members(groupId);

        GroupEditActivity editor = openEditor(groupId);
        RecyclerView rv = editor.findViewById(R.id.rv_device);
        // All three lights of the home are offered, not only the two in the group.
        assertEquals(3, rv.getAdapter().getItemCount());
        tap(editor, 0);
        // Toggling rows 0 and 2 turns the group of lights 0 and 1 into lights 1 and 2, which is
        // what the two asserts below expect.
        tap(editor, 2);
        click(editor.findViewById(R.id.tb_menu));
        SdkHarness.waitFor(editor::isFinishing, 15000);
        List<Integer> now = members(groupId);
        assertEquals(2, now.size());
        assertFalse(now.contains(lights[0]));

        GroupEditActivity again = openEditor(groupId);
        // the first tap checks every light, the second clears them all
        click(again.findViewById(R.id.select_all_top));
        click(again.findViewById(R.id.select_all_top));
        // Cleared so that the toast read below can only come from this save.
        ShadowToast.reset();
        click(again.findViewById(R.id.tb_menu));
        assertEquals(app.getString(R.string.group_page_select_no_device_tip), ShadowToast.getTextOfLatestToast());
        // A refused save leaves the editor open.
        assertFalse(again.isFinishing());
        // Membership still equals the list read after the first save.
        assertEquals(now, members(groupId));
    }
}
