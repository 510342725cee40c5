/*
 * Exercises SceneBindActivity under Robolectric against a stub cloud: a user is signed up, a key
 * device is added with two click-type automations and one wireless-type automation, and the page
 * is opened for the key with no wid. Choosing a row and saving must leave exactly one new wireless
 * automation in the cloud, related to the chosen scene and conditioned on the key. The test then
 * loads the automation list into AutoManager, reopens the page with that automation's wid, and
 * checks that only the bound scene is checked. Choosing another scene must update that same
 * automation rather than add a second one.
 */
package com.dradafen.iot.view.device.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.SdkHarness;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.model.UserModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.iotcloud.IotCloud;

/**
 * A wireless key bound to a scene: the home's scenes are offered (not the keys' own automations);
 * a key without an automation gets one started by its press that runs the chosen scene; a bound
 * key shows its scene checked and is moved to another one without a second automation.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneBindTest {
    /**
     * Product code passed to cloud.addDevice for the key device.
     */
    static final String KEY = "00010202000101";
    private Application app;

    @Before
    public void setUp() {
        // SdkHarness.init supplies the Application, and the toast and utility libraries are set up
        // with it before any page is built.
        app = SdkHarness.init();
        com.hjq.toast.ToastUtils.init(app);
        com.blankj.utilcode.util.Utils.init(app);
    }

    /**
     * Adds an automation of the given type with a click condition through the SDK. It reads the
     * result and returns the wid of the created automation.
     */
    private static long addScene(String name, int type) {
        SdkHarness.Result<WisdomModel> added = new SdkHarness.Result<>();
        SYSdk.getWisdomInstance().addWisdom(new WisdomParameter.Builder().setWisdomType(type).setWisdomName(name)
                .putWisdomConditionClick().create(), added);
        return added.value().getWisdom().getWid();
    }

    /**
     * Builds the page's intent from the device id, a "click2" condition model and, for an already
     * bound key, the automation's wid. It returns only after the list has at least one row, so
     * callers can read the adapter at once.
     */
    private SceneBindActivity open(int deviceId, Long wid) {
        Intent intent = new Intent(app, SceneBindActivity.class);
        intent.putExtra("intentCode", deviceId);
        intent.putExtra("condition_model", new CmdConditionModel("click2"));
        // The wid is unboxed and narrowed to int for the extra, so a wid above Integer.MAX_VALUE
        // would not arrive intact.
        if (wid != null) intent.putExtra("wid", (int) (long) wid);
        final SceneBindActivity page = Robolectric.buildActivity(SceneBindActivity.class, intent).setup().get();
        SdkHarness.waitFor(() -> adapter(page).getItemCount() > 0, 15000);
        return page;
    }

    private static ModeSelectAdapter adapter(SceneBindActivity page) {
        return (ModeSelectAdapter) ((RecyclerView) page.findViewById(R.id.rv)).getAdapter();
    }

    /**
     * Selects the row whose title equals name, saves through the toolbar menu and waits up to 15 s
     * for the page to finish. It throws AssertionError if no row has that title.
     */
    private static void choose(SceneBindActivity page, String name) {
        List<ItemBean> rows = adapter(page).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).itemTitle.equals(name)) {
                RecyclerView rv = page.findViewById(R.id.rv);
                // A laid-out 1000x3000 area is needed because findViewHolderForAdapterPosition
                // returns null for rows that were never laid out.
                rv.measure(0, 0);
                rv.layout(0, 0, 1000, 3000);
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                page.findViewById(R.id.tb_menu).performClick();
                SdkHarness.waitFor(page::isFinishing, 15000);
                return;
            }
        }
        throw new AssertionError("no scene " + name);
    }

    /**
     * Returns the cloud's single wireless-type automation other than the pre-made "Old key", or
     * null if there is none. Finding a second one fails the test, which is how both saves are
     * checked for adding no duplicate.
     */
    private static JsonObject keyAutomation(IotCloud cloud) {
        JsonObject found = null;
        for (JsonObject w : cloud.wisdoms) {
            JsonObject bean = w.getAsJsonObject("wisdom");
            if (bean.get("wisdomType").getAsInt() == WisdomParameter.WISDOM_TYPE_WIRELESS && !"Old key".equals(bean.get("wisdomName").getAsString())) {
                assertTrue("one automation for the key", found == null);
                found = w;
            }
        }
        return found;
    }

    @Test
    public void bindAndMoveKeyScene() {
        UserModel user = SdkHarness.signUpAndIn("pw1234");
        IotCloud cloud = SdkHarness.cloud();
        int home = cloud.accounts.get(user.getCellIphone()).currentHome;
        int key = cloud.addDevice(user.getUserId(), home, KEY, "Key", "AA:00:00:00:01:01");
        long movie = addScene("Movie", WisdomParameter.WISDOM_TYPE_CLICK);
        long night = addScene("Night", WisdomParameter.WISDOM_TYPE_CLICK);
        addScene("Old key", WisdomParameter.WISDOM_TYPE_WIRELESS);

        SceneBindActivity page = open(key, null);
        // Only the two click-type scenes are offered. The wireless "Old key" automation is not
        // listed.
        assertEquals(2, adapter(page).getItemCount());
        choose(page, "Movie");
        JsonObject automation = keyAutomation(cloud);
        // relationWids holds the chosen scene's wid as a string, for example the wid returned for
        // "Movie".
        assertEquals(String.valueOf(movie), automation.getAsJsonObject("wisdom").get("relationWids").getAsString());
        JsonObject condition = automation.getAsJsonArray("wisdomConditions").get(0).getAsJsonObject();
        // The condition carries the name from the intent's condition model and the key's device
        // id.
        assertEquals("click2", condition.get("conditionName").getAsString());
        assertEquals(key, condition.get("id").getAsInt());

        SdkHarness.Result<List<WisdomModel>> list = new SdkHarness.Result<>();
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter(), list);
        // The fetched automations are registered under the key's id before the page is reopened
        // with the automation's wid.
        AutoManager.getInstance().putDeviceWisdoms(key, list.value());
        long wid = automation.getAsJsonObject("wisdom").get("wid").getAsLong();
        SceneBindActivity again = open(key, wid);
        for (ItemBean row : adapter(again).getData()) {
            // Each row is checked exactly when its title is "Movie".
            assertEquals(row.itemTitle.equals("Movie"), row.itemCheck);
        }
        choose(again, "Night");
        // keyAutomation fails here if moving the key to "Night" created a second automation.
        JsonObject moved = keyAutomation(cloud);
        assertEquals(String.valueOf(night), moved.getAsJsonObject("wisdom").get("relationWids").getAsString());
        assertFalse(String.valueOf(movie).equals(moved.getAsJsonObject("wisdom").get("relationWids").getAsString()));
    }
}
