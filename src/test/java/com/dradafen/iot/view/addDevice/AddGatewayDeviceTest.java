/*
 * Covers BLE devices bound to a gateway. The first test registers a gateway for the account's
 * current home, runs a LanDevice for it over the cloud's MQTT with a bulb for its scan to report,
 * and adds that bulb through the gateway flow; it checks that the gateway got a key for the bulb
 * and that the cloud records the gateway as the bulb's main device. The second builds two hubs
 * with bulbs in the cloud, deletes a bulb from each hub's bound-devices list, then deletes a hub
 * with what is bound to it, and removes all it made from the shared cloud.
 */
package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.device.DeviceSettingsTest;
import com.dradafen.iot.view.device.flushmount.CWFlushMountActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.dradafen.iot.view.home.HomeTabJobsTest;
import com.google.gson.JsonObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stub.iotcloud.IotCloud;
import stub.iotcloud.LanDevice;

/** A BLE device added through the home's gateway (the app's own gateway product). */
@RunWith(RobolectricTestRunner.class)
public class AddGatewayDeviceTest {
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    @Test
    public void aMeshBulbIsAddedThroughTheGatewayAndShowsAsACard() throws Exception {
        IotCloud cloud = FromStart.iotCloud;
        IotCloud.Account account = cloud.accounts.get(FromStart.PHONE);
        // addDevice returns the new device's id, used both as the LanDevice's id and as the
        // mainDeviceId expected below.
        int gatewayId = cloud.addDevice(account.userId, account.currentHome, "00010401000202", "Gateway", "AA:BB:CC:DD:EE:71");
        LanDevice gateway = new LanDevice(gatewayId, "00010401000202", "AABBCCDDEE71", "1.0.0").connectMqtt("tcp://127.0.0.1:" + cloud.mqttPort);
        // the bulb its scan will find
        JsonObject child = new JsonObject();
        child.addProperty("did", "7061");
        child.addProperty("localId", "2");
        child.addProperty("mac", "A4:C1:38:00:00:61");
        child.addProperty("pid", AddBleDeviceTest.BULB);
        // The child's did is the id the cloud lookup below expects; all its fields are strings.
        gateway.bleChild = child;
        // The finally block closes the gateway's MQTT connection whether the flow passes or fails.
        try {
            MainActivity main = FromStart.signIn();
            AddWifiDeviceTest.tap(main.findViewById(R.id.iv_add));
            AddDeviceNewActivity add = FromStart.next(main, AddDeviceNewActivity.class);
            FromStart.withText(add.getWindow().getDecorView(), "All products").performClick();
            AddWifiDeviceTest.tap(FromStart.withText(add.getWindow().getDecorView(), "Mesh bulb"));
            AddBleDeviceActivity ble = FromStart.next(add, AddBleDeviceActivity.class);
            AddWifiDeviceTest.tap(ble.findViewById(R.id.si_gateway));
            SelectGatewayDeviceActivity select = FromStart.next(ble, SelectGatewayDeviceActivity.class);
            AddWifiDeviceTest.tap(FromStart.withText(select.getWindow().getDecorView(), "Gateway"));
            AddWifiDeviceTest.tap(select.findViewById(R.id.bt_next));
            AddWifiDeviceRecoveryActivity recovery = FromStart.next(select, AddWifiDeviceRecoveryActivity.class);
            AddWifiDeviceTest.tap(recovery.findViewById(R.id.bt_ok));
            AddGatewayBleConfigActivity config = FromStart.next(recovery, AddGatewayBleConfigActivity.class);
            FromStart.withText(config.getWindow().getDecorView(), config.getString(R.string.add_device_config_complete));
            // A non-null bleChildKey shows the gateway was given a key for its child during
            // configuration.
            assertNotNull(gateway.bleChildKey);
            synchronized (cloud) {
                assertEquals(gatewayId, cloud.devices.stream().filter(d -> d.get("deviceId").getAsInt() == 7061).findFirst().get()
                        .get("mainDeviceId").getAsInt());
            }
            config.onBackPressed();
            FromStart.withText(main.getWindow().getDecorView(), "Mesh bulb");
        } finally {
            gateway.close();
        }
    }

    @Test
    public void aGatewaysCardOpensItsSettingsWhoseBoundDevicesRowListsTheDeviceAddedThroughIt() throws Exception {
        IotCloud cloud = FromStart.iotCloud;
        IotCloud.Account account = cloud.accounts.get(FromStart.PHONE);
        int[] bulbs = new int[3];
        int gatewayId = 0;
        // Trace: n=0 adds Hub 0 and Bulb 0 with Hub 0 as main; n=1 adds Hub 1 and Bulb 1 with Hub
        // 1; n=2 adds no hub, so gatewayId still names Hub 1 and Bulb 2 goes on it too.
        for (int n = 0; n < 3; n++) {
            // Hub 1 has two bulbs, Bulb 1 and Bulb 2
            if (n < 2) gatewayId = cloud.addDevice(account.userId, account.currentHome, "00010401000202", "Hub " + n, "AA:BB:CC:DD:EE:8" + n);
            bulbs[n] = cloud.addDevice(account.userId, account.currentHome, AddBleDeviceTest.BULB, "Bulb " + n, "A4:C1:38:00:00:8" + n);
            // added through the gateway: the cloud keeps the gateway as its main device
            synchronized (cloud) {
                // The bulb just added is taken as the last entry of the cloud's device list.
                cloud.devices.get(cloud.devices.size() - 1).addProperty("mainDeviceId", gatewayId);
            }
        }
        MainActivity main = FromStart.signIn();
        SettingActivity[] hubs = new SettingActivity[2];
        for (int n = 0; n < 2; n++) {
            AddWifiDeviceTest.tap(FromStart.withText(main.getWindow().getDecorView(), "Hub " + n));
            // Each hub's settings screen is kept in hubs and left open after its round of the
            // loop.
            SettingActivity settings = hubs[n] = FromStart.next(main, SettingActivity.class);
            FromStart.withText(settings.findViewById(R.id.ssi_update_name), "Hub " + n);
            AddWifiDeviceTest.tap(FromStart.withText(settings.getWindow().getDecorView(), settings.getString(R.string.group_gateway_devices)));
            GatewayBleDevicesActivity bound = FromStart.next(settings, GatewayBleDevicesActivity.class);
            RecyclerView list = bound.findViewById(R.id.rv_device);
            String name = "Bulb " + n;
            AddWifiDeviceTest.tap(FromStart.withText(list, name));
            // Hub n lists n+1 bulbs: one for Hub 0, two for Hub 1.
            assertEquals(n + 1, list.getChildCount());
            CWFlushMountActivity page = FromStart.next(bound, CWFlushMountActivity.class);
            assertEquals(bulbs[n], page.getIntent().getIntExtra("intentCode", 0));
            // the bulb is deleted from its own settings, over its gateway's list; the list drops it
            SettingActivity bulb = deleteFrom(DeviceSettingsTest.settingsOf(page, SettingActivity.class));
            // The list is laid out first so removed rows drop off; the wait ends only when the
            // cloud no longer holds the bulb and the list no longer shows it.
            FromStart.until(() -> {
                FromStart.layout(list);
                return held(name) || HomeTabJobsTest.hasText(list, name) ? null : true;
            });
            assertEquals(n, list.getChildCount());
            // After the deletion Hub 0's list is empty and shows tv_empty, while Hub 1's still
            // holds Bulb 2.
            assertEquals(n == 0, bound.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
            if (n == 1) FromStart.withText(list, "Bulb 2");
            // The bulb's settings, its page and the bound list are finished, leaving only the
            // hub's settings open.
            bulb.finish();
            page.finish();
            bound.finish();
        }
        // the other gateway is deleted from its own settings, with the bulb left on it; the first one stays, its settings open
        deleteFrom(hubs[1]);
        View tab = FromStart.fragment(main, HomeFragment.class).getView();
        // The home tab must drop Hub 1, Bulb 2 and the already deleted Bulb 0 before the cloud is
        // checked.
        FromStart.until(() -> {
            FromStart.layout(tab);
            return HomeTabJobsTest.hasText(tab, "Hub 1") || HomeTabJobsTest.hasText(tab, "Bulb 2") || HomeTabJobsTest.hasText(tab, "Bulb 0") ? null : true;
        });
        // Deleting Hub 1 took Bulb 2, bound to it, out of the cloud as well, while Hub 0 remains.
        assertFalse(held("Hub 1") || held("Bulb 2"));
        assertTrue(held("Hub 0"));
        assertFalse(hubs[0].isFinishing());
        FromStart.withText(main.getWindow().getDecorView(), "Hub 0");
        hubs[0].finish();
        // The regex matches names such as Hub 0 and Bulb 2, which covers every device this test
        // added.
        synchronized (cloud) {
            // the other tests pair with a gateway of their own
            cloud.devices.removeIf(d -> d.get("deviceName").getAsString().matches("(Hub|Bulb) \\d"));
        }
    }

    /**
     * Taps delete on a device's settings screen and confirms on the most recent dialog; returns
     * the same screen so the caller can finish it later.
     */
    private static SettingActivity deleteFrom(SettingActivity settings) throws InterruptedException {
        AddWifiDeviceTest.tap(settings.findViewById(R.id.tv_device_delete));
        AddWifiDeviceTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        return settings;
    }

    /**
     * Whether the cloud holds any device with this name, read while holding the cloud's monitor.
     */
    private static boolean held(String name) {
        synchronized (FromStart.iotCloud) {
            return FromStart.iotCloud.devices.stream().anyMatch(d -> name.equals(d.get("deviceName").getAsString()));
        }
    }
}
