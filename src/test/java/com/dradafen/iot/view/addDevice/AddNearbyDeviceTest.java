/*
 * Drives two adds from the add screen's Nearby tab against servers that FromStart starts once per
 * class. The first test fakes a Bluetooth LE advertisement by calling the adapter's registered
 * scan callbacks itself, then fakes a GATT connection, and checks the cloud record and the home
 * card. The second puts a hotspot into the Wi-Fi scan results and walks the router, recovery and
 * access-point pages. It switches the phone's reported network with AddWifiDeviceTest.onRouter and
 * resends a connected broadcast until the light has an owner. Every user tap goes through
 * AddWifiDeviceTest.tap, so each one costs a second of wall time.
 */
package com.dradafen.iot.view.addDevice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.ap.APConfigActivity;
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.ap.ConnectDeviceAPActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.fragment.ScanDeviceFragment;
import com.dradafen.iot.view.device.toplight.TopLightNewActivity;
import java.time.Duration;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import stub.iotcloud.LanDevice;

/** A device found on the add screen's Nearby tab: a mesh bulb advertising nearby, a Wi-Fi light's hotspot. */
@RunWith(RobolectricTestRunner.class)
public class AddNearbyDeviceTest {
    /**
     * Runs once for the class, so both tests share one set of servers and one cloud; device ids
     * 7081 and 6262 keep their records apart.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    @Test
    public void aBulbFoundNearbyIsAddedAndShowsAsACard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The LE feature flag and the enabled adapter are both in place before the Nearby tab
        // opens, since that tab starts the LE scan the test waits for below.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        String mac = "A4:C1:38:00:00:81";
        // Registers the bulb in the cloud with the same MAC and id, 7081, that the scan result
        // below uses.
        FromStart.iotCloud.meshDevice(mac, 7081, AddBleDeviceTest.BULB);
        MainActivity main = FromStart.signIn();
        AddWifiDeviceTest.tap(main.findViewById(R.id.iv_add));
        AddDeviceNewActivity add = FromStart.next(main, AddDeviceNewActivity.class);
        AddWifiDeviceTest.tap(FromStart.withText(add.getWindow().getDecorView(), add.getString(R.string.nearby_device_page_title)));
        // The Nearby tab has started its scan once a callback is registered; the lambda gives null
        // until then, so FromStart.until keeps polling.
        FromStart.until(() -> shadowOf(adapter).getLeScanCallbacks().isEmpty() ? null : adapter);
        // Walks a copy rather than the shadow's live collection, and hands the same result, at
        // RSSI -50, to each registered callback.
        for (BluetoothAdapter.LeScanCallback callback : new java.util.ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(adapter.getRemoteDevice(mac), -50, AddBleDeviceTest.advertisement(7081));
        }
        AddWifiDeviceTest.tap(FromStart.withText(add.getWindow().getDecorView(), "Mesh bulb"));
        AddBleDeviceActivity ble = FromStart.next(add, AddBleDeviceActivity.class);
        AddWifiDeviceTest.tap(ble.findViewById(R.id.si_direct));
        AddMeshBleConfigActivity config = FromStart.next(ble, AddMeshBleConfigActivity.class);
        // Gives the config page a second of real time to begin connecting; the bulb's remote
        // device then reports a successful connection, and the main looper is drained so the page
        // handles it.
        Thread.sleep(1000);
        shadowOf(adapter.getRemoteDevice(mac)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        // Works as the check that binding finished: the config page must show the completion text.
        FromStart.withText(config.getWindow().getDecorView(), config.getString(R.string.add_device_config_complete));
        // Reads the devices list under the iotCloud lock; get() throws when no record has id 7081,
        // which fails the test.
        synchronized (FromStart.iotCloud) {
            FromStart.iotCloud.devices.stream().filter(d -> d.get("deviceId").getAsInt() == 7081).findFirst().get();
        }
        // Leaving the config page returns to the main activity, whose home tab must now show the
        // bulb's card.
        config.onBackPressed();
        FromStart.withText(main.getWindow().getDecorView(), "Mesh bulb");
    }

    @Test
    public void aWifiLightFoundNearbyIsAddedByItsHotspotAndShowsAsACard() throws Exception {
        // a brand 0001 light: its hotspot is named as the app's hotspots are (SYKJ_type_subtype_..._short MAC_...)
        LanDevice light = new LanDevice(6262, "00010104000101", "AABBCCDD0062", "1.0.0")
                .listenUdp(System.getProperty("sdk.ap.address"), 13859).listenUdp(13859);
        // The light's UDP listeners are released in finally even when a step fails, so later tests
        // can bind the same port.
        try {
            // The phone starts on "home-router", the network it returns to after the hotspot step.
            AddWifiDeviceTest.onRouter("home-router");
            WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
            // the light's hotspot is in the air
            shadowOf(wifi).setScanResults(Collections.singletonList(
                    ShadowScanResult.newInstance("SYKJ_04_0001_00_0062_0101ff_00", "aa:bb:cc:dd:00:62", "[ESS]", -40, 2412)));
            MainActivity main = FromStart.signIn();
            AddWifiDeviceTest.tap(main.findViewById(R.id.iv_add));
            AddDeviceNewActivity add = FromStart.next(main, AddDeviceNewActivity.class);
            AddWifiDeviceTest.tap(FromStart.withText(add.getWindow().getDecorView(), add.getString(R.string.nearby_device_page_title)));
            // Searches only inside the ScanDeviceFragment's view, so the tap lands on the nearby
            // entry and not on some other view with the same text.
            AddWifiDeviceTest.tap(FromStart.withText(FromStart.fragment(add, ScanDeviceFragment.class).getView(), "Ceiling light"));
            AddWifiDeviceRouterActivity router = FromStart.next(add, AddWifiDeviceRouterActivity.class);
            ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("router-pw");
            AddWifiDeviceTest.tap(router.findViewById(R.id.bt_ok));
            AddWifiDeviceRecoveryActivity recovery = FromStart.next(router, AddWifiDeviceRecoveryActivity.class);
            AddWifiDeviceTest.tap(recovery.findViewById(R.id.tb_menu));
            AddApDeviceRecoveryActivity apRecovery = FromStart.next(recovery, AddApDeviceRecoveryActivity.class);
            AddWifiDeviceTest.tap(apRecovery.findViewById(R.id.bt_ok));
            // Robolectric records a started intent but does not launch it, so the test polls for
            // the intent and builds ConnectDeviceAPActivity from it by hand.
            Intent toConnect = FromStart.until(() -> shadowOf(apRecovery).getNextStartedActivity());
            ActivityController<ConnectDeviceAPActivity> connect = Robolectric.buildActivity(ConnectDeviceAPActivity.class, toConnect).setup();
            // the user joins the light's hotspot in the settings and comes back
            AddWifiDeviceTest.tap(connect.get().findViewById(R.id.bt_connect_ap));
            // The pause and stop, then the restart and resume, stand for leaving to system
            // settings and coming back; in between, the reported network becomes the light's
            // hotspot.
            connect.pause().stop();
            AddWifiDeviceTest.onRouter("SYKJ_04_0001_00_0062_0101ff_00");
            connect.restart().resume();
            APConfigActivity config = FromStart.next(connect.get(), APConfigActivity.class);
            // Waits until the light has received a router SSID over its hotspot, which means the
            // config page has sent the router details.
            FromStart.until(() -> light.routerSsid);
            // The phone is back on the home router before the connected broadcasts below are sent.
            AddWifiDeviceTest.onRouter("home-router");
            // A connected Wi-Fi state change that carries the current connection info; the loop
            // below resends it.
            Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
                    .putExtra(WifiManager.EXTRA_WIFI_INFO, wifi.getConnectionInfo());
            // Allows up to 60 s of wall time. Each round sends the broadcast, advances the main
            // looper by 500 ms and sleeps 100 ms of real time, and the loop stops once the light's
            // ownerId is no longer "0". At the deadline the loop simply ends, and the
            // completion-text lookup below is what fails.
            long end = System.currentTimeMillis() + 60000;
            while (light.ownerId.equals("0") && System.currentTimeMillis() < end) {
                RuntimeEnvironment.getApplication().sendBroadcast(connected);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            FromStart.withText(config.getWindow().getDecorView(), config.getString(R.string.add_device_config_complete));
            config.onBackPressed();
            // The card has to open the light's own page, TopLightNewActivity.
            AddWifiDeviceTest.tap(FromStart.withText(main.getWindow().getDecorView(), "Ceiling light"));
            FromStart.next(main, TopLightNewActivity.class);
        } finally {
            light.close();
        }
    }
}
